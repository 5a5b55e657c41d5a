/*
 * ScrollView that, on a mainly vertical drag, stretches a container view given by
 * setScrollContainer and, on release, animates it back with a Scroller. dispatchTouchEvent records
 * the container's bottom on down, turns the damped drag distance into a new layout height on move,
 * and starts the return animation on up; computeScroll then lays out the container again each
 * frame. A long downward pull also calls the BackListener.
 */
package com.dorvono.rxlibui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 类说明   带阻尼回弹效果的下拉 ScrollView
 */
public class DampView extends ScrollView {

    float startX;
    boolean scrollerType;
    float startY;
    float currentX;
    float currentY;
    TouchTool tool;
    int left;
    int top;
    int rootW;
    int rootH;
    int imageViewH;
    /**
     * When false, vertical drags go to the normal ScrollView handling instead of stretching the
     * container.
     */
    public boolean isCanSroll = true;
    private Scroller mScroller;  // 滑动控制器
    private View view_scroll;
    private float yLast;   //上一次触摸点的y坐标
    private static final float DRAGRATE = 2.5f;  //拉动的阻力系数， 越大阻力越大
    private float xLast;  //上一次触摸点的x坐标
    private float yDistance;  //Y轴方向累计滑动距离
    private float xDistance;

    private BackListener backListener;


    public interface BackListener {
        void doBack();
    }

    public DampView(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public DampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
    }

    /**
     * setScrollContainer must have been called first, since the down, move and up branches read
     * view_scroll. While the return animation runs, events go straight to ScrollView's
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (!mScroller.isFinished()) {// 回弹动画未结束时交给 onTouchEvent 处理
            Log.e("isFinished false", "isFinished false");
            return super.onTouchEvent(event);
        }
        currentX = event.getX();
        currentY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.e("onTouchEvent",  "ACTION_DOWN");
                left = view_scroll.getLeft();  //  控件相对于它的父布局的X坐标偏移量
                // Holds the container's bottom edge at touch down; move accepts heights from top
                // to top + 200.
                top = view_scroll.getBottom();   //  控件底边相对于它的父布局的Y坐标

                rootW = getWidth();
                rootH = getHeight();
                imageViewH = view_scroll.getHeight();  //当前控件的高度

                startX = currentX;  // 按下时 触摸点的X坐标
                startY = currentY;  // 按下时 触摸点的Y坐标
                tool = new TouchTool(view_scroll.getLeft(), view_scroll.getBottom(),
                        view_scroll.getLeft(), view_scroll.getBottom() + 200);
                yDistance = xDistance = 0f;//初始化
                xLast = event.getX();  //更新
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Log.e("onTouchEvent",  "ACTION_UP");
                Log.e("onInterceptTouchEvent", "x-:" + xDistance + "-- y-:" + yDistance + "ACTION_UP");
                // Distances are summed absolute path lengths, so a release counts as vertical only
                // if vertical travel exceeded horizontal travel and 10 px.
                if (xDistance < yDistance && Math.abs(yDistance) > 10f) {
                    scrollerType = true;
                    // Animates from the current left and bottom to x = 0 and y = the height
                    // recorded at down, over 500 ms; scrollerType lets computeScroll resize during
                    // it.
                    mScroller.startScroll(view_scroll.getLeft(), view_scroll.getBottom(),
                            0 - view_scroll.getLeft(), imageViewH - view_scroll.getBottom(), 500);
                    invalidate(); //重新绘制界面


                    if (event.getY() - startY > 350) {//如果手指移动距离超出规定距离，触发返回回调
                        if (backListener != null)
                            backListener.doBack();
                        return true;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("onTouchEvent",  "ACTION_MOVE");
                final float curX = event.getX();
                final float curY = event.getY();
                Log.e("onInterceptTouchEvent", "x-:" + curX + "-- y-:" + curY + "move");
                xDistance += Math.abs(curX - xLast);  // 滑动的距离
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance < yDistance) {
                    Log.e("onInterceptTouchEvent", "true");
                    if (!isCanSroll)
                        return super.dispatchTouchEvent(event);

                    if (view_scroll.isShown() && view_scroll.getTop() >= 0) {  //判断控件是否显示，和高度不能小于0
                        if (tool != null) {
                            // Example: bottom 300 at down and a 250 px drag give t = 300 + 250 /
                            // 2.5 = 400, which is applied; a 600 px drag gives 540, above 500, so
                            // the height keeps its last value.
                            int t = tool.getScrollY(currentY - startY);  // 滑动的Y坐标
                            if (t >= top && t <= top + 200) {

                                ViewGroup.LayoutParams param = view_scroll.getLayoutParams();
                                param.height = t;  //重新设置控件的高度
                                view_scroll.setLayoutParams(param);
                            }
                        }
                        scrollerType = false;
                    }
                    // The move is consumed here so children do not receive it, whether or not the
                    // height changed.
                    return true;//子View不消费事件，自己处理
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {  //如果返回true，表示动画还没有结束，因为前面startScroll
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            // Lays out the container at the animated bottom y, shifting its right edge by the
            // animated x.
            view_scroll.layout(0, 0, view_scroll.getWidth() + x, y);  //这里实现回弹到指定位置
            invalidate();

            if (!mScroller.isFinished() && scrollerType && y > 200) {   //y>200 最小高度为200  低于200后既不在改变高度，只实现位移
                ViewGroup.LayoutParams param = view_scroll.getLayoutParams();
                param.height = y;
                view_scroll.setLayoutParams(param);
            }

        }
    }

    public void setScrollContainer(View view) {
        this.view_scroll = view;
    }


    /**
     * Maps a vertical drag distance to startY plus that distance divided by DRAGRATE.
     */
    public class TouchTool {
        private int startX, startY;//起始坐标

        public TouchTool(int startX, int startY, int endX, int endY) {
            this.startX = startX;
            this.startY = startY;
        }

        public int getScrollY(float newY) {
            return (int) (startY + newY / DRAGRATE);
        }
    }

    /**
     * May stay null; doBack is then skipped on a long pull.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
