/*
 * Builds a cancelable dialog that explains the benefits of one exercise. create picks the title
 * and HTML text by type: 1 gives the squat text and 2 gives the arm-curl text. Html.fromHtml
 * renders the text, and the inflated layout becomes the dialog's content.
 */
package com.ixnotia.app.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.R;

/**
 * 运动说明dialog
 */
public class SportExplainDialog extends Dialog {

    public SportExplainDialog(@NonNull Context context) {
        super(context);
    }

    public SportExplainDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The type chooses the text. Only 1 and 2 have a case, and for any other value no title is
     * set.
     */
    public static SportExplainDialog create(Context context, int type) {
        // The R.style.dialog theme sets the dialog's window look. The layout below is built
        // separately and attached at the end.
        final SportExplainDialog instance = new SportExplainDialog(context, R.style.dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.simple_sports_explain_dialog, null);

        TextView title = layout.findViewById(R.id.simple_sports_explain_title);
        TextView content = layout.findViewById(R.id.simple_sports_explain_content);

        String desc = null;
        switch (type) {
            case 1:
                title.setText("深蹲运动益处");
                // Each numbered item colours its heading with a font tag and ends with two <br/>
                // tags, which Html.fromHtml turns into coloured spans and a blank line between
                // items.
                desc = "1.<font color='#ff5a11'>提高腿部力量</font>。深蹲是锻炼腿部最好的动作；<br/><br/>" +
                        "2.<font color='#ff5a11'>促进肌肉生长</font>。深蹲能最大限度地促进睾丸激素分泌，旺盛的睾丸激素能促进肌肉生长；<br/><br/>" +
                        "3.<font color='#ff5a11'>提高心肺功能</font>。长期坚持能扩大肺活量并强健心脏；<br/><br/>" +
                        "4.<font color='#ff5a11'>延缓衰老</font>。人老先老腿，练深蹲能显著降低衰老速度；<br/><br/>" +
                        "5.<font color='#ff5a11'>提高性能力</font>。促进睾丸分泌的作用。";
                break;
            case 2:
                title.setText("手臂弯举益处");
                desc = "1.<font color='#ff5a11'>增加手臂肌肉</font>。主要锻炼肱二头肌，使肌肉结实，强壮肌纤维；<br/><br/>" +
                        "2.<font color='#ff5a11'>修饰手臂肌肉线条</font>。增加肌纤维的体积；<br/><br/>" +
                        "3.<font color='#ff5a11'>提升肌肉控制能力</font>。透过手握方式掌控肌群协助，肌肉控制能力能够被增进；<br/><br/>" +
                        "4.<font color='#ff5a11'>调节手臂平衡</font>。针对弱边手臂加强，可修正调节左右手臂肌力不平衡。";
                break;
        }

        content.setText(Html.fromHtml(desc));

        instance.setContentView(layout);
        // A cancelable dialog closes on the back key.
        instance.setCancelable(true);
        return instance;
    }
}
