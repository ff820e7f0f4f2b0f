/*
 * Base for adapters with a single row type built on CommonAdapter. It adds an item click listener
 * that subclasses' rows can call.
 */
package com.meltavel.cityleader.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cyvolix.adapter.CommonAdapter;
import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;

import java.util.List;

public abstract class SingleTypeAdapter<T> extends CommonAdapter<T> {

  protected OnItemClickListener<T> mOnItemClickListener;

  public SingleTypeAdapter() {
    // Both constructors pass 1 as the second argument to CommonAdapter. This one starts with no
    // data list.
    super(null, 1);
  }

  public SingleTypeAdapter(List<T> data) {
    super(data, 1);
  }

  public abstract class SingleTypeItem implements AdapterItem<T> {

    protected View root;
    protected Context context;

    protected SingleTypeItem() {
    }

    /**
     * Only on API levels 16 through 21 inclusive does the row get the white selector background;
     * other versions keep the layout's own background. root and context are stored before
     * initViews runs, so subclasses can use them there.
     */
    @Override public void bindViews(View root) {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
          && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
        root.setBackground(ContextCompat.getDrawable(root.getContext(), R.drawable.selector_btn_white));
      }
      this.root = root;
      this.context = root.getContext();
      initViews(root);
    }

    public abstract void initViews(View root);

    @Override public void setViews() {
    }
  }

  /**
   * Replaces any earlier listener. Passing null clears it, and the rows shown check for null
   * before calling it.
   */
  public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener<T> {

    void onItemClick(T item, int position);
  }
}
