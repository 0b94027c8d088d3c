/*
 * Shows a full-screen popup that explains one riding scheme, with its picture, its name and a line
 * built from its interval, price and description. The constructor inflates and binds everything
 * once through initView, so the scheme passed in must already be filled. Tapping the close icon or
 * the root layout dismisses the popup.
 */
package com.ixnotia.app.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.home.model.SchemeInfoModel;

/**
 * 骑行活动说明SchemeExplainPopup
 */
public class SchemeExplainPopup extends PopupWindow {

    private SchemeInfoModel scheme;
    private Context context;
    /**
     * Used only as the target for ImageLoader when the scheme picture is loaded.
     */
    private Activity activity;

    public SchemeExplainPopup(Context context, SchemeInfoModel scheme, Activity activity) {
        super(context);
        this.context = context;
        this.scheme = scheme;
        this.activity = activity;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.riding_explain_layout, null);

        ImageView re_close = contentView.findViewById(R.id.re_close);
        ImageView re_scheme_img = contentView.findViewById(R.id.re_scheme_img);
        TextView re_scheme_desc = contentView.findViewById(R.id.re_scheme_desc);
        TextView re_scheme_name = contentView.findViewById(R.id.re_scheme_name);
        RelativeLayout re_root = contentView.findViewById(R.id.re_root);

        ImageLoader.getInstance().loadImage(activity, scheme.getSchemePic(), re_scheme_img, 0);
        // Joins the interval, the min string, a slash, the price, the rmb string and the bracketed
        // description. For example, interval 30 and price 2 give "30" + min + "/2" + rmb +
        // "(desc)".
        re_scheme_desc.setText(
                scheme.getRidingIntervel() + context.getString(R.string.min) + "/" +
                        scheme.getRidingPrice() + context.getString(R.string.rmb) + "(" + scheme.getSchemeDesc() + ")");
        re_scheme_name.setText(scheme.getSchemeName());

        re_close.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                SchemeExplainPopup.this.dismiss();
            }
        });

        // Because the window is MATCH_PARENT, the root layout covers the whole screen, so a tap
        // anywhere outside the inner views closes the popup.
        re_root.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                SchemeExplainPopup.this.dismiss();
            }
        });

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A non-null background, together with focusable and outside-touchable, lets PopupWindow
        // close itself on a back press or an outside touch.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // Applies the size and focus settings made above to the popup window.
        this.update();
    }
}
