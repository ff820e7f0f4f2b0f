/*
 * Displays Tag records as checkable rows and keeps each Tag's isSelected flag in step with its
 * checkbox. TagItem shows the flag when binding. A checkbox change updates the indicator image and
 * writes the new state back through refreshData, which rebinds the whole list. getSelectedTags
 * reads the flags to collect the chosen names.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends SingleTypeAdapter<Tag> {

  public TagAdapter() {
    super();
  }

  @Override public AdapterItem createItem(Object object) {
    return new TagItem();
  }

  /**
   * Builds a new list of the names of tags whose isSelected is true, in data order. For example,
   * tags A (selected), B and C (selected) give [A, C].
   */
  public ArrayList<String> getSelectedTags() {
    ArrayList<String> tags = new ArrayList<>();
    for (Tag tag : getData()) {
      if (tag.isSelected) tags.add(tag.tagName);
    }
    return tags;
  }


  /**
   * Sets the flag on the Tag at position, stores the same list back, and asks for a full rebind so
   * every row reflects its flag.
   */
  private void refreshData(int position, boolean isSelected) {
    List<Tag> tagList = getData();
    if (isSelected) {
      tagList.get(position).isSelected = true;
    } else {
      tagList.get(position).isSelected = false;
    }
    setData(tagList);
    notifyDataSetChanged();
  }


  class TagItem extends BaseAdapterItem<Tag> {

    CheckBox tagIcb;
    ImageView isSelectedIv;
    /**
     * pos is a field, not the captured parameter, so the checkbox listener reports the position
     * from the latest handleData call on this row.
     */
    int pos;

    @Override public void initViews(View root) {
      tagIcb = (CheckBox) root.findViewById(R.id.icb_tag_item_tag);
      isSelectedIv = (ImageView) root.findViewById(R.id.iv_tag_item_isSelected);
    }

    @Override public int getLayoutResId() {
      return R.layout.item_tag;
    }

    @Override public void handleData(Tag tag, int position) {
      pos = position;
      tagIcb.setText(tag.tagName);
      // Both branches set the checkbox and the indicator explicitly because the row may be
      // recycled from another tag.
      if (tag.isSelected) {
        tagIcb.setChecked(true);
        isSelectedIv.setVisibility(View.VISIBLE);
      } else {
        tagIcb.setChecked(false);
        isSelectedIv.setVisibility(View.GONE);
      }
      tagIcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            isSelectedIv.setVisibility(View.VISIBLE);
          } else {
            isSelectedIv.setVisibility(View.GONE);
          }
          refreshData(pos, isChecked);
        }
      });
    }
  }
}
