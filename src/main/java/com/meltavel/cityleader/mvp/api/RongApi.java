/*
 * Remote calls made through ServiceProxyFactory.create: each call posts its Param-named arguments
 * with the method's ApiCode, and getToken states the default mode explicitly.
 */
package com.meltavel.cityleader.mvp.api;

import com.meltavel.cityleader.mvp.bean.RongMessageInfo;
import com.meltavel.cityleader.mvp.bean.rong.MessageStatisticInfo;
import com.meltavel.cityleader.mvp.bean.rong.RongTokenInfo;
import com.meltavel.cityleader.mvp.bean.rong.RongUserInfo;

import java.util.List;

public interface RongApi {

    @ApiCode(code = 200001)
    @ApiMode(mode = ApiMode.DEFAULT_MODE)
    RongTokenInfo getToken();

    @ApiCode(code = 200002)
    RongTokenInfo getTokenByHexId(@Param(name = "hexId") String hexId);

    @ApiCode(code = 200003)
    RongUserInfo getUserInfo(@Param(name = "id") String id);

    /**
     * The proxy returns null here; the declared types only tell the callback how to parse each
     * response.
     */
    @ApiCode(code = 190100)
    List<RongMessageInfo> getMessages(@Param(name = "curPage") int curPage, @Param(name = "pageSize") int pageSize, @Param(name = "type") String type);

    @ApiCode(code = 190101)
    List<MessageStatisticInfo> getMessageStatistics();

    @ApiCode(code = 190102)
    void deleteMessages(@Param(name = "type") String type);
}
