/*
 * Inherits all of its behavior from Umeng's WBShareCallBackActivity.
 */
package com.ixnotia.app;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
