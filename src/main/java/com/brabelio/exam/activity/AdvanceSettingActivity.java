/*
 * Settings screen that shows the stored promotion channel and wires the back button and a tap on
 * the promoter row to their listeners.
 */
package com.brabelio.exam.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelio.exam.R;
import com.brabelio.lib.ui.BaseActivity;
import com.brabelio.lib.util.PreferenceUtil;

public class AdvanceSettingActivity extends BaseActivity {
    private LinearLayout promotionerLayout;
    TextView promotionCodeView;
    String promotionChannel;

    /**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_setting);
        LinearLayout back = (LinearLayout) findViewById(R.id.setting_head_left_btn);
        back.setOnClickListener(new BackClickListener(this));
        // Read before initViews because initViews writes it into promotionCodeView; a missing
        // preference shows as an empty field.
        promotionChannel = PreferenceUtil.getString(appContext,"promotion_channel","");
        initViews();
        bindListeners();
	}

    private void initViews(){
        promotionerLayout= (LinearLayout) findViewById(R.id.promotioner);
        promotionCodeView = (TextView) findViewById(R.id.promotion_code);
        promotionCodeView.setText(promotionChannel);
    }

    /**
     * Must run after initViews, which assigns promotionerLayout.
     */
    private void bindListeners(){
        promotionerLayout.setOnClickListener(new PromotionCodeClickListener(this));
    }
}
