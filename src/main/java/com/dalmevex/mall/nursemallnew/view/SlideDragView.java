/*
 * A ListView whose rows can slide sideways to reveal a menu, and can be dragged to a new position
 * as a floating image. Events pass through dispatchTouchEvent, which cancels input while a menu
 * animates and drops the pending delayed task, then into onTouchEvent, which moves the shared
 * state field between the STATE_ constants. Horizontal moves shift the row's rl_content view; on
 * release, showMenu or hideMenu animate it on a background thread that posts layout calls to
 * uiHandler. Drag mode starts only when startDrag sets STATE_DRAG; onDrag then follows the finger
 * and onDrop reports the source and target positions to OnDragListener.
 */
package com.dalmevex.mall.nursemallnew.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalmevex.mall.nursemallnew.R;

public class SlideDragView extends ListView {
    private Vibrator mVibrator;
    private int scaledTouchSlop;
    /**
     * Pixels the content view moves per animation frame in showMenu and hideMenu, with frames
     * about 10 ms apart.
     */
    private static final int SLIDE_SIZE=25;
    public static final int STATE_NORMAL=0;
    public static final int STATE_SLIDE_X=1;
    public static final int STATE_SLIDE_Y=2;
    public static final int STATE_SHOW_MENU=3;
    public static final int STATE_DRAG=4;
    public static final int STATE_SCROLLING=5;
    /**
     * When true, onTouchEvent skips all slide and drag handling and behaves like a plain ListView.
     */
    public boolean canNotTouch;
    /**
     * Holds one of the STATE_ values. It is written from the UI thread and from the animation
     * threads, and read by dispatchTouchEvent to cancel input while it is STATE_SCROLLING.
     */
    private int state;
    private int dragPosition;    //当前拖动的位置
    /**
     * Row under the finger at ACTION_DOWN. It stays fixed for the gesture and is the row whose
     * menu is open, the row reported on a menu click, and the drag source passed to onDrop.
     */
    private int dragSrcPosition;
    private StartDragThread startDragThread;   //开始拖动线程
    private int lastRawX;
    private int lastRawY;
    private int downRawX;
    private int downRawY;
    private View menuView;    //菜单项
    private View contentView;    //内容界面
    private View showMenuItem;    //显示哪一个菜单项
    private ImageView imageView;    //用于拖动的镜像
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Distance from the touched row's top to the finger, so the drag image keeps the finger at the
     * same point within the row.
     */
    private int dragPoint;
    /**
     * Offset between screen and list coordinates (rawY minus y), used to turn list y values into
     * window y for the drag image.
     */
    private int dragOffset;
    private int upScrollBounce;   //开始向上滚动的边界值
    private int downScrollBounce;    //开始向下滚动的边界值
    private OnDragListener onDragListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    private View ll_menu_container;
    private Handler uiHandler=new Handler();
    private static final String TAG=SlideDragView.class.getSimpleName();
    private VelocityTracker mVelocityTracker;    //获取手指在content界面滑动的速度
    /**
     * Delay in milliseconds before startDragThread runs after ACTION_DOWN; setWaitTime changes it.
     */
    private long WAIT_TIME = 1000;
    public SlideDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager=null;
        layoutParams=null;
        scaledTouchSlop=ViewConfiguration.get(context).getScaledTouchSlop();
        mVibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // One tracker serves the whole view's life; it is cleared after each handled release and
        // recycled in onDetachedFromWindow.
        mVelocityTracker = VelocityTracker.obtain();
    }

    public void setOnDragListener(OnDragListener onDragListener){
        this.onDragListener=onDragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(canNotTouch) return super.onTouchEvent(ev);
        // While dragging, every event is consumed here and the list does not scroll by touch; only
        // onDrag and onDrop move things.
        if(state==STATE_DRAG){  //拖动模式
            if(imageView==null||dragPosition==ListView.INVALID_POSITION)
                return true;
            int action=ev.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY=(int) ev.getY();
                    onDrag(moveY);
                    break;
                case MotionEvent.ACTION_UP:
                    int upY=(int)ev.getY();
                    stopDrag();
                    onDrop(upY);
                    break;
                default:
                    break;
            }
            return true;
        }
        // Every event outside drag mode is recorded so the release velocity can be read in
        // ACTION_UP.
        mVelocityTracker.addMovement(ev);
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            // With a menu open, a press on a different row closes that menu and turns the press
            // into a cancel. A press on the same row falls through so the row can be slid back or
            // its buttons tapped.
            if(state==STATE_SHOW_MENU){    //显示菜单时,拦截触摸事件,关闭菜单
                int curPosition=pointToPosition((int)ev.getX(),(int)ev.getY());
                if(curPosition!=dragSrcPosition){
                    hideMenu();
                    ev.setAction(MotionEvent.ACTION_CANCEL);   //停止对Listview事件的处理
                    return super.onTouchEvent(ev);
                }
            }
            downRawX=(int)ev.getRawX();
            downRawY=(int)ev.getRawY();
            lastRawX=downRawX;
            lastRawY=downRawY;
            int x=(int)ev.getX();
            int y=(int)ev.getY();
            // Both positions start at the pressed row; only dragPosition changes later, as onDrag
            // follows the finger.
            dragPosition=dragSrcPosition=pointToPosition(x,y);
            if(dragPosition==ListView.INVALID_POSITION){
                return super.onTouchEvent(ev);
            }

            ViewGroup item=(ViewGroup)getChildAt(dragPosition-getFirstVisiblePosition());   //获取列表项
            dragPoint=y-item.getTop();
            dragOffset=(int)(ev.getRawY()-y);
            //初始化滚动边界
            upScrollBounce=Math.min(y-scaledTouchSlop,getHeight()/3);
            downScrollBounce=Math.max(y+scaledTouchSlop,getHeight()*2/3);
            //初始化拖动开始线程
            startDragThread=new StartDragThread(item,y);
            // The posted task is removed again in dispatchTouchEvent if the finger moves past the
            // slop or lifts before WAIT_TIME ends.
            uiHandler.postDelayed(startDragThread, WAIT_TIME);

            // The row layout must contain ll_menu, rl_content and ll_menu_container; if any is
            // missing, later moves and releases fall back to normal ListView handling.
            menuView=item.findViewById(R.id.ll_menu);
            contentView=item.findViewById(R.id.rl_content);
            ll_menu_container=item.findViewById(R.id.ll_menu_container);
            if(state==STATE_SLIDE_Y){
                state=STATE_NORMAL;
            }
        }else if(ev.getAction()==MotionEvent.ACTION_MOVE){
            if(menuView==null||contentView==null||ll_menu_container==null){
                return super.onTouchEvent(ev);
            }
            if(state==STATE_NORMAL||state==STATE_SHOW_MENU){
                int dx=downRawX-(int)ev.getRawX();
                int dy=downRawY-(int)ev.getRawY();
                if((Math.abs(dx)>=scaledTouchSlop||Math.abs(dy)>=scaledTouchSlop)){   //发生了滑动
                    // The axis with the larger travel decides the gesture. From a shown menu,
                    // vertical travel also becomes STATE_SLIDE_X, so the list does not scroll
                    // while a menu is open.
                    if (Math.abs(dx) > Math.abs(dy)) {    //X轴滑动
                        state=STATE_SLIDE_X;
                    }else if(state==STATE_NORMAL){    //Y轴滑动
                        state=STATE_SLIDE_Y;
                    }else{
                        if(Math.abs(dy)>=scaledTouchSlop)
                            state=STATE_SLIDE_X;
                    }
                }
            }else if(state==STATE_SLIDE_X){    //正在X轴滑动
                int curRawX=(int)ev.getRawX();
                int curRawY=(int)ev.getRawY();
                int dx=curRawX-lastRawX;
                // Moves the content by the change since the last event and clamps it between minus
                // the menu width and 0. Example: menu width 200, left -150, dx -80 gives -230,
                // clamped to -200.
                int l=contentView.getLeft()+dx;
                int minl=0-ll_menu_container.getWidth();
                int maxl=0;
                if(l>=maxl)
                    l=maxl;
                if(l<=minl)
                    l=minl;
                int t=contentView.getTop();
                int r=l+contentView.getWidth();
                int b=contentView.getBottom();
                contentView.layout(l, t, r, b);
                lastRawX=curRawX;
                lastRawY=curRawY;
                // Consuming the event keeps the ListView from scrolling while a row slides.
                return true;
            }else if(state==STATE_SLIDE_Y){    //正在Y轴滑动
                return super.onTouchEvent(ev);
            }
        }else if(ev.getAction()==MotionEvent.ACTION_UP){
            if(menuView==null||contentView==null||ll_menu_container==null){
                return super.onTouchEvent(ev);
            }
            if(state==STATE_SLIDE_X){
                mVelocityTracker.computeCurrentVelocity(1000);//计算速度，只有调用了这个函数才能拿到速度
                float xVelocity = mVelocityTracker.getXVelocity();//获得X轴方向的速度
                // A fling of at least 70 px/s decides by direction alone: rightward (positive)
                // closes the menu, leftward opens it.
                if(Math.abs(xVelocity) >= 70){    //快速滑动
                    if(xVelocity>0)
                        hideMenu();
                    else
                        showMenu();
                }else{
                    // A slow release snaps by position. Example: menu width 200 gives threshold
                    // -100, so a left edge of -120 opens the menu and -80 closes it.
                    int threshold = 0-ll_menu_container.getWidth()/2;
                    if(contentView.getLeft()<=threshold)
                        showMenu();
                    else
                        hideMenu();
                }
                mVelocityTracker.clear();//清除移动
                return true;
            }else if(state==STATE_SHOW_MENU){
                // Each button in the menu container is checked against the raw screen coordinates
                // of the release; at most the first hit is handled.
                ViewGroup btn_container=(ViewGroup)ll_menu_container;
                for(int i=0;i<btn_container.getChildCount();i++){
                    final View child=btn_container.getChildAt(i);
                    final int fi=i;
                    if(isClickChild(child, (int)ev.getRawX(), (int)ev.getRawY())){
                        // The listener call waits until hideMenu's animation has set STATE_NORMAL,
                        // checking every 50 ms. It then runs on the UI thread with the button, the
                        // row position and the button index.
                        new Thread(){
                            public void run() {
                                while(true){
                                    try {
                                        Thread.sleep(50);
                                        if(state==STATE_NORMAL){
                                            uiHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(onMenuItemClickListener!=null){
                                                        onMenuItemClickListener.onMenuItemClick(child, dragSrcPosition, fi);
                                                    }
                                                }
                                            });
                                            break;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                        }.start();
                        break;
                    }
                }
                // The menu closes on any release while it is shown, whether or not a button was
                // hit.
                hideMenu();
                mVelocityTracker.clear();//清除移动
                return true;
            }

        }
        return super.onTouchEvent(ev);
    }

    /**
     * Compares screen coordinates with strict bounds, so a point on the child's edge does not
     * count as a hit.
     */
    private boolean isClickChild(View child, int x, int y) {
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int l=location[0];
        int t=location[1];
        int r=l+child.getWidth();
        int b=t+child.getHeight();
        return (x>l&&x<r&&y>t&&y<b);
    }

    private void hideMenu() {
        // STATE_SCROLLING is set first so dispatchTouchEvent cancels input during the animation;
        // an already closed row returns to STATE_NORMAL at once.
        state=STATE_SCROLLING;
        if(contentView.getLeft()==0){
            state=STATE_NORMAL;
            return;
        }
        new Thread(){
            public void run() {
                while(true){
                    try {
                        int newl,newt,newr,newb;
                        // Steps SLIDE_SIZE toward 0 from either side and clamps at 0. Example:
                        // from -200 it takes 8 frames (-175 ... -25, 0), about 80 ms.
                        if(contentView.getLeft()>0){
                            newl=contentView.getLeft()-SLIDE_SIZE;
                            if(newl<=0)
                                newl=0;
                        }else{//小于0
                            newl=contentView.getLeft()+SLIDE_SIZE;
                            if(newl>=0)
                                newl=0;
                        }
                        newt=contentView.getTop();
                        newr=newl+contentView.getWidth();
                        newb=contentView.getBottom();
                        final int newl2 = newl;
                        final int newt2 = newt;
                        final int newr2 = newr;
                        final int newb2 = newb;
                        // View layout must happen on the UI thread, so each frame is posted to
                        // uiHandler rather than applied here.
                        uiHandler.post(new Runnable(){
                            @Override
                            public void run() {
                                contentView.layout(newl2, newt2, newr2, newb2);
                            }
                        });
                        // Reaching 0 ends the loop and sets STATE_NORMAL, which the menu-click
                        // thread waits for.
                        if(newl==0){
                            state=STATE_NORMAL;
                            break;
                        }
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            };
        }.start();
    }

    private void showMenu() {
        state=STATE_SCROLLING;
        // The open position is the content's left edge moved left by the full menu width, which
        // uncovers the menu buttons.
        final int showMenuLeft = 0-ll_menu_container.getWidth();
        if(contentView.getLeft()==showMenuLeft){
            state=STATE_SHOW_MENU;
            return;
        }
        new Thread(){
            public void run() {
                while(true){
                    try {
                        int newl,newt,newr,newb;
                        // Same stepping as hideMenu but toward showMenuLeft, approaching from
                        // either side and clamping on arrival.
                        if(contentView.getLeft()>showMenuLeft){
                            newl=contentView.getLeft()-SLIDE_SIZE;
                            if(newl<=showMenuLeft)
                                newl=showMenuLeft;
                        }else{//小于showMenuLeft
                            newl=contentView.getLeft()+SLIDE_SIZE;
                            if(newl>=showMenuLeft)
                                newl=showMenuLeft;
                        }
                        newt=contentView.getTop();
                        newr=newl+contentView.getWidth();
                        newb=contentView.getBottom();
                        final int newl2 = newl;
                        final int newt2 = newt;
                        final int newr2 = newr;
                        final int newb2 = newb;
                        uiHandler.post(new Runnable(){
                            @Override
                            public void run() {
                                contentView.layout(newl2, newt2, newr2, newb2);
                            }
                        });
                        if(newl==showMenuLeft){
                            state=STATE_SHOW_MENU;
                            break;
                        }
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            };
        }.start();
    }

    /**
     * 菜单正在滚动时,取消触摸事件.
     * 手指移动超出一定范围或离开屏幕时,移除开始拖动的消息
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event during a menu animation is delivered as a cancel, so touches cannot start a
        // new gesture until the slide ends.
        if(state==STATE_SCROLLING){
            ev.setAction(MotionEvent.ACTION_CANCEL);
            return super.dispatchTouchEvent(ev);
        }
        switch(ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                int rawx=(int)ev.getRawX();
                int rawy=(int)ev.getRawY();
                int dx=Math.abs(rawx-downRawX);
                int dy=Math.abs(rawy-downRawY);
                // Movement beyond the touch slop from the press point, measured in screen pixels,
                // removes the pending delayed task.
                if(dx>=scaledTouchSlop||dy>=scaledTouchSlop){
                    uiHandler.removeCallbacks(startDragThread);
                }
                break;
            case MotionEvent.ACTION_UP:
                uiHandler.removeCallbacks(startDragThread);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 开始拖动
     * @param bm 镜像图片,由这个参数决定镜像的样子
     * @param y 当前手指的位置,用于对镜像的位置进行调整
     */
    public void startDrag(Bitmap bm,int y){
        // Removes any earlier floating image first, so only one is ever attached to the window
        // manager.
        stopDrag();
        layoutParams=new WindowManager.LayoutParams();
        layoutParams.gravity=Gravity.TOP;
        layoutParams.x=0;
        // Window y of the image: finger y minus dragPoint gives the row top in the list, and
        // dragOffset converts that to screen. Example: y 500, dragPoint 50, dragOffset 200 gives
        // 650.
        layoutParams.y=y-dragPoint+dragOffset;
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
        // The image neither takes focus nor receives touches, so the list keeps getting the drag
        // events.
        layoutParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format=PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations=0;
        ImageView i=new ImageView(getContext());
        i.setImageBitmap(bm);
        windowManager=(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(i, layoutParams);
        imageView=i;
        // From here onTouchEvent sends moves to onDrag and the release to onDrop.
        state=STATE_DRAG;
    }

    /**
     * 停止拖动
     */
    public void stopDrag(){
        if(imageView!=null){
            windowManager.removeView(imageView);
            imageView=null;
        }
    }

    /**
     * 当拖动时,用于调整拖动镜像的位置,并且根据手指的位置进行滚动列表项
     * @param y 当前手指的位置
     */
    public void onDrag(int y){
        if(imageView!=null){
            // The image becomes 80% opaque on its first move and follows the finger with the same
            // offset used in startDrag.
            layoutParams.alpha=0.8f;    //透明度
            layoutParams.y=y-dragPoint+dragOffset;
            windowManager.updateViewLayout(imageView, layoutParams);
        }
        // Uses x = 0 so only y matters; over a gap or divider the last valid position is kept.
        int temp=pointToPosition(0, y);
        if(temp!=ListView.INVALID_POSITION){
            dragPosition=temp;
        }
        int scrollHeight=0;
        // Positive 8 lowers the target row by 8 px, scrolling earlier rows into view near the top;
        // negative 8 scrolls toward later rows near the bottom.
        if(y<upScrollBounce){
            scrollHeight=8;
        }else if(y>downScrollBounce){
            scrollHeight=-8;
        }
        if(scrollHeight!=0){
            setSelectionFromTop(dragPosition, getChildAt(dragPosition-getFirstVisiblePosition()).getTop()+scrollHeight);
        }
    }

    /**
     * 放置拖动点
     * @param y 当前手指的位置
     */
    public void onDrop(int y){
        int temp=pointToPosition(0, y);
        if(temp!=ListView.INVALID_POSITION){
            dragPosition=temp;
        }
        // A drop above the first visible row targets position 0, and one below the last visible
        // row targets the last adapter index.
        if(y<getChildAt(0).getTop()){
            dragPosition=0;
        }
        if (y>getChildAt(getChildCount()-1).getBottom()){
            dragPosition=getAdapter().getCount()-1;
        }
        if(onDragListener!=null){
            onDragListener.onDrop(dragSrcPosition, dragPosition);
        }
        // Returning to STATE_NORMAL ends drag mode; stopDrag is called by onTouchEvent just before
        // this.
        state=STATE_NORMAL;
    }

    @Override
    protected void onDetachedFromWindow() {
        mVelocityTracker.recycle();
        super.onDetachedFromWindow();
    }

    public interface OnDragListener{
        /**
         * Receives the row where the gesture began and the row under the finger at release; the
         * two can be equal.
         */
        void onDrop(int srcPosition, int dstPostion);
    }

    public interface OnMenuItemClickListener{
        /**
         * The returned int is not used by the call in onTouchEvent.
         */
        int onMenuItemClick(View v, int itemPosition, int menuItemPosition);
    }

    /**
     * Holds the pressed row and touch y. It is only posted as a Runnable on uiHandler, never
     * started as a thread, and its run body is empty.
     */
    private class StartDragThread extends Thread{
        private ViewGroup item;
        private int y;
        public StartDragThread(ViewGroup item, int y) {
            this.item=item;
            this.y=y;
        }
        @Override
        public void run() {
        }
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Applies to the next ACTION_DOWN; a task already posted keeps its old delay.
     */
    public void setWaitTime(long waitTime){
        this.WAIT_TIME = waitTime;
    }
}
