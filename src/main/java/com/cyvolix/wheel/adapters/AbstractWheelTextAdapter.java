/*
 * Builds item views for a wheel from a layout resource and fills their TextView with the
 * subclass's text, keeping one optional highlighted index. getItem creates or reuses a view, finds
 * its TextView, sets text and colour, then hands it to the init listener. Registered observers are
 * told of changes through notifyDataChangedEvent. setTextColor calls it so that visible items are
 * redrawn with the new highlight.
 */
package com.cyvolix.wheel.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are a layout with one TextView showing {@link #getItemText(int)}.
 * One item can be highlighted with a colour; the others keep the text view's own colour.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * Called for every item view after its text (and colour) is set.
     */
    public interface OnInitItemListener {
        void initItem(TextView view, int index);
    }

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * 0 means there is no layout, and createView then makes a plain TextView instead.
     */
    protected int itemResourceId;
    protected int itemTextResourceId;

    private List<DataSetObserver> datasetObservers;
    private OnInitItemListener onInitItemListener;
    /**
     * -1 means no highlight, and then getItem leaves every text colour untouched.
     */
    private int highlightIndex = -1;
    private int highlightColor;
    /**
     * These colours are restored on items that are not highlighted, because reused views may still
     * carry the highlight colour.
     */
    private ColorStateList defaultTextColors;

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Id of the TextView inside the item layout; 0 means the item layout itself is the TextView.
     */
    public void setItemTextResource(int textViewId) {
        this.itemTextResourceId = textViewId;
    }

    public void setOnInitItemListener(OnInitItemListener listener) {
        this.onInitItemListener = listener;
    }

    /**
     * Makes index the one highlighted item, shown in color; the item highlighted before goes back
     * to its own colour. Visible items are redrawn.
     */
    public void setTextColor(int index, int color) {
        highlightIndex = index;
        highlightColor = color;
        notifyDataChangedEvent();
    }

    /**
     * Text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null; WheelView skips a null item and draws nothing in that
        // slot.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = createView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            // The colours are captured once, on the first filled item and before any highlight
            // colour is applied to it, so they are the layout's own colour.
            if (defaultTextColors == null) {
                defaultTextColors = textView.getTextColors();
            }
            CharSequence text = getItemText(index);
            // A null text is shown as empty.
            textView.setText(text == null ? "" : text);
            if (highlightIndex >= 0) {
                if (index == highlightIndex) {
                    textView.setTextColor(highlightColor);
                } else {
                    textView.setTextColor(defaultTextColors);
                }
            }
            OnInitItemListener listener = onInitItemListener;
            if (listener != null) {
                listener.initItem(textView, index);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // This view has the same layout as a real item but empty text. WheelView measures it to
        // find the item height.
        if (convertView == null) {
            convertView = createView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId == 0) {
            return new TextView(context);
        }
        // attachToRoot is false, so the view gets layout params from the parent but is returned
        // unattached, and the wheel draws it itself.
        return inflater.inflate(itemResourceId, parent, false);
    }

    private TextView getTextView(View view) {
        // With no text id, the item view itself must be a TextView. Otherwise, or if the id finds
        // something that is not a TextView, null is returned and getItem sets no text and calls no
        // listener.
        if (itemTextResourceId == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        if (itemTextResourceId != 0) {
            View textView = view.findViewById(itemTextResourceId);
            if (textView instanceof TextView) {
                return (TextView) textView;
            }
        }
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on the first registration.
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            // Iterating over a copy lets an observer unregister itself, or register another, from
            // onChanged without a ConcurrentModificationException.
            for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
                observer.onChanged();
            }
        }
    }
}
