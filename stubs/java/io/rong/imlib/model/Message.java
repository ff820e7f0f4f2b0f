// Stand-in for the RongCloud IM library's Message (not rebuilt): an IM message; none arrive here.
package io.rong.imlib.model;

public class Message {
}
