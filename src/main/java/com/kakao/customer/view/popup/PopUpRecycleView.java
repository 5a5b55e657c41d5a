/*
 * A pop-up list: a RelativeLayout that holds a RecyclerView, shows and hides itself, and tracks
 * its state in open. toggle and close switch the view between VISIBLE and GONE. They also rotate
 * an optional arrow view 180 degrees one way or back and tell the optional PopUpListener the new
 * state. setAdapter supplies the adapter, the listener and the arrow, and clicking the pop-up
 * itself toggles it.
 */
package com.kakao.customer.view.popup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.customer.R;

public class PopUpRecycleView extends RelativeLayout{

    private Animation rotateAnimation;
    private Animation rotateAnimationReverse;
    /**
     * Starts false, so the first toggle shows the view and turns the arrow clockwise.
     */
    private boolean open=false;
    private RecyclerView recyclerView;
    private View arrowView;
    private PopUpListener listener;

    public PopUpRecycleView(Context context) {
        super(context);
        init(context);
    }

    public PopUpRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopUpRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.customer_recycle_view_pop_up,this,true);
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                toggle();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //初始化旋转动画
        rotateAnimation = AnimationUtils.loadAnimation(context,R.anim.customer_clockwise_rotation_180);
        // setFillAfter keeps the arrow at its end angle after each animation, so it stays turned
        // while the list is open and turns back on close.
        rotateAnimation.setFillAfter(true);
        rotateAnimationReverse = AnimationUtils.loadAnimation(context,R.anim.customer_counterclockwise_rotation_180);
        rotateAnimationReverse.setFillAfter(true);
    }

    /**
     * 必须在调用前设置adapter
     * @param adapter adapter
     * @param toggleListener toggle监听addListener
     * @param arrowView needRotate view
     */
    public void setAdapter(RecyclerView.Adapter adapter, @Nullable PopUpListener toggleListener, @Nullable View arrowView){
        this.arrowView = arrowView;
        this.listener = toggleListener;
        // A new LinearLayoutManager is set on every call, which gives a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    public void toggle(){
        if(open){
            open = false;
            setVisibility(View.GONE);
            if(arrowView!=null){
                arrowView.startAnimation(rotateAnimationReverse);
            }
        }else{
            open = true;
            setVisibility(View.VISIBLE);
            if(arrowView!=null){
                arrowView.startAnimation(rotateAnimation);
            }
        }

        // This runs after either branch, so the listener gets true on opening and false on
        // closing.
        if(listener!=null){
            listener.toggle(open);
        }
    }

    public void close(){
        // Does nothing when already closed, so repeated calls neither replay the reverse rotation
        // nor notify the listener again.
        if(open){
            open = false;
            setVisibility(View.GONE);
            if(arrowView!=null){
                arrowView.startAnimation(rotateAnimationReverse);
            }
            if(listener!=null){
                listener.toggle(open);
            }
        }
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }
}
