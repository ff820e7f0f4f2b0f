/*
 * Shows WriteOffListInfo.ListBean records as rows with user name, phone, price name with count,
 * and write-off time. A row tap forwards the record's orderId to a WriteOffItemClickListener set
 * through setWriteOffItemClickListener.
 */
package com.meltavel.cityleader.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyvolix.adapter.item.AdapterItem;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.bean.WriteOffListInfo;

public class WriteOffListAdapter extends SingleTypeAdapter<WriteOffListInfo.ListBean> {

  WriteOffItemClickListener listener;

  public WriteOffListAdapter() {
    super();
  }

  @Override public AdapterItem createItem(Object object) {
    return new WriteOffItem();
  }

  public void setWriteOffItemClickListener(WriteOffItemClickListener listener) {
    this.listener = listener;
  }

  private class WriteOffItem extends BaseAdapterItem<WriteOffListInfo.ListBean> {

    View root;
    private TextView tickUserName;
    private TextView tickPhone;
    private TextView tickPriceCount;
    private TextView ticketTime;

    @Override public int getLayoutResId() {
      return R.layout.item_write_off;
    }

    @Override public void handleData(final WriteOffListInfo.ListBean listBean, int position) {
      // The listener is read when the row is tapped, so it may be set after binding. Without one,
      // the tap is ignored.
      root.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            listener.click(listBean.orderId);
          }
        }
      });
      // String.valueOf shows a null name as the text "null" instead of failing.
      tickUserName.setText(String.valueOf(listBean.userName));
      // Example: priceName Adult and num 2 give "Adult x 2".
      tickPriceCount.setText(String.format("%s x %s", listBean.priceName,
          String.valueOf(listBean.num)));
      ticketTime.setText(listBean.writeOffTime);
      tickPhone.setText(listBean.userPhone);
    }

    @Override public void initViews(View root) {
      this.root = root;
      tickUserName = (TextView) root.findViewById(R.id.write_off_user_name);
      tickPhone = (TextView) root.findViewById(R.id.write_off_phone_number);
      tickPriceCount = (TextView) root.findViewById(R.id.ticket_count);
      ticketTime = (TextView) root.findViewById(R.id.write_off_ticket_time);
    }
  }

  /**
   * click receives the tapped record's orderId as its argument.
   */
  public interface WriteOffItemClickListener {
    void click(long userId);
  }
}
