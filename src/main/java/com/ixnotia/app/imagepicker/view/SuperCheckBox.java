/*
 * Plain CheckBox subclass that adds no behaviour; each constructor only forwards its arguments,
 * and the (Context, AttributeSet) one lets layouts inflate it from XML.
 */
package com.ixnotia.app.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 图片格子右上角的选择框：一个普通的 CheckBox。
 */
public class SuperCheckBox extends CheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
