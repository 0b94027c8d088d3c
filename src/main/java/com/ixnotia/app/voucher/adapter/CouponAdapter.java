/*
 * Shows riding coupons as rows in either a pick mode or a display-only mode, chosen by canUse.
 * Rows come from addCoupons, which appends to one owned list, and bindViewHolder colors each row
 * by the coupon's state through applyColors. In pick mode, only coupons whose can-use status is 1
 * are clickable: a click moves the selection mark with setSelectedPosition and then tells the
 * OnCouponClickListener. getCoupons hands out the live list, so callers see later additions.
 */
package com.ixnotia.app.voucher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.voucher.model.RidingCouponModel;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<RidingCouponModel> coupons;
  private OnCouponClickListener listener;
  private boolean canUse;//此优惠券列表是否用于选择可以使用的优惠券

  public CouponAdapter(Context context, boolean canUse) {
    this.context = context;
    this.canUse = canUse;
    // Starts empty; this adapter only appends and never removes rows itself.
    this.coupons = Lists.newArrayList();
  }

  public void addCoupons(List<RidingCouponModel> coupons) {
    this.coupons.addAll(coupons);
    // Every row is rebound after an append, not just the new ones.
    notifyDataSetChanged();
  }

  public List<RidingCouponModel> getCoupons() {
    return coupons;
  }

  public void setSelectedPosition(int position) {
    // Clears every other coupon's flag, so at most one is selected. For example, position 2 of 4
    // marks index 2 and clears 0, 1 and 3, while an out-of-range position such as -1 clears all.
    for (int i = 0; i < coupons.size(); i++) {
      if (position == i) {
        coupons.get(position).setSelected(true);
      } else {
        coupons.get(i).setSelected(false);
      }
    }
    notifyDataSetChanged();
  }

  public CouponViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.riding_coupon_item, parent, false));
  }

  public void bindViewHolder(CouponViewHolder holder, final int position) {
    final RidingCouponModel model = coupons.get(position);
    holder.stateText.setText(model.getVoucherStatus());
    holder.valueText.setText(NumberFormatter.formatUp(1, model.getAmount()));
    holder.validityText.setText(context.getString(R.string.validity, DateUtils.formatDate(model.getExpireTime(), "yyyy年MM月dd日 HH:mm")));
    if (canUse) {//如果页面想选择可用优惠券
      // Only coupons with can-use status 1 get a click listener, and their check mark follows the
      // selected flag that setSelectedPosition keeps on at most one coupon.
      if(model.getCanUseStatus() == 1) {
        //优惠券可用
        holder.selectTag.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        holder.background.setBackgroundResource(R.mipmap.voucher_can_user_bg);
        applyColors(holder, R.color.app_main_color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Without a listener a click does nothing, not even moving the selection.
            if (listener != null) {
              // The selection changes before the listener runs, so the row is marked even if the
              // listener closes the screen.
              setSelectedPosition(position);
              listener.onCouponClick(model, position);
            }
          }
        });
      } else {
        //优惠券不可用
        holder.selectTag.setVisibility(View.GONE);
        // A recycled row must not keep the click listener of a usable coupon.
        holder.itemView.setOnClickListener(null);
        // Replaces the status text set above, for coupons that cannot be used here.
        holder.stateText.setText(R.string.coupon_cannot_use);
        holder.background.setBackgroundResource(R.mipmap.voucher_cannot_user_bg);
        applyColors(holder, R.color.text_color_light);
      }
    } else {//如果页面只是展示优惠券列表
      holder.selectTag.setVisibility(View.GONE);
      if (model.getStatus() == 1) {//可用
        holder.background.setBackgroundResource(R.mipmap.voucher_can_user_bg);
        applyColors(holder, R.color.app_main_color);
      } else {//已结束
        holder.background.setBackgroundResource(R.mipmap.voucher_cannot_user_bg);
        applyColors(holder, R.color.text_color_light);
      }
    }

  }

  private void applyColors(CouponViewHolder holder, int colorId) {
    holder.valueText.setTextColor(context.getResources().getColor(colorId));
    holder.tagText.setTextColor(context.getResources().getColor(colorId));
    holder.stateText.setTextColor(context.getResources().getColor(colorId));
    // The validity date gets a middle text color beside the main color and the same color as the
    // rest otherwise; with text_color_light, all four texts are light.
    int semiDarkId = colorId == R.color.app_main_color ? R.color.text_color_middle : colorId;
    holder.validityText.setTextColor(context.getResources().getColor(semiDarkId));
  }

  @Override
  public int getItemCount() {
    return coupons.size();
  }

  public void setOnCouponClickListener(OnCouponClickListener listener) {
    this.listener = listener;
  }

  /**
   * 列表项点击监听
   */
  public interface OnCouponClickListener {
    void onCouponClick(RidingCouponModel model, int position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindViewHolder((CouponViewHolder) viewHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public static class CouponViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same view as itemView; the views below are looked up by id once per holder.
     */
    View rootView;
    RelativeLayout background;
    TextView valueText;//优惠券值
    TextView validityText;//优惠券有效期至日期时间
    TextView tagText;//优惠券项的标签
    ImageView selectTag;//优惠券选中标记
    TextView stateText;//优惠券状态文字

    public CouponViewHolder(View view) {
      super(view);
      rootView = view;
      background = ((RelativeLayout) view.findViewById(R.id.rc_bg));
      valueText = ((TextView) view.findViewById(R.id.rc_value));
      validityText = ((TextView) view.findViewById(R.id.rc_validity));
      selectTag = ((ImageView) view.findViewById(R.id.rc_select_tag));
      stateText = ((TextView) view.findViewById(R.id.rc_state));
      tagText = ((TextView) view.findViewById(R.id.rc_tag));
    }

  }

}
