/*
 * A tappable dashboard tile that shows a DashboardOption's image and title. A tap posts a
 * DashboardOptionEvent carrying that option on the default EventBus, so subscribers react without
 * holding a reference to the tile. The children are bound in onFinishInflate, so setContent must
 * be called after inflation.
 */
package com.obrilio.schoolapp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.event.DashboardOptionEvent;
import com.obrilio.schoolapp.model.DashboardOption;

import org.greenrobot.eventbus.EventBus;

public class DashboardOptionView extends LinearLayout implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivOption;
    private DashboardOption option;

    public DashboardOptionView(Context context) {
        super(context);
    }

    public DashboardOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DashboardOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivOption = (ImageView) findViewById(R.id.ivOption);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // The listener is set on the whole tile, so a tap anywhere inside it triggers onClick.
        setOnClickListener(this);
    }

    public void setContent(DashboardOption option) {
        // The option is kept for onClick to send; a tap before setContent posts an event with a
        // null option.
        this.option = option;

        // drawableRes is used as the image resource id.
        ivOption.setImageResource(option.drawableRes);
        tvTitle.setText(option.title);
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new DashboardOptionEvent(option));
    }
}
