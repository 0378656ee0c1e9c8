/*
 * Draws an audio recording as a waveform that scrolls under a fixed pointer line at the horizontal
 * centre, with a seconds ruler above it and, in cut mode, a shaded range with two draggable
 * handles. When the surface is created, a background thread builds the paints, works out the
 * layout sizes from the view's height and width, and then sets hasload. After that, each
 * invalidate runs onDraw, which draws the ruler, the waveform bars and the pointer, plus the cut
 * handles when the owner is in cut mode. Sample data arrives through updaterecorddata, and the
 * shown time is moved by drags or by updatecurrenttime and timemoveto. inithandler must run before
 * any draw or touch, because the owning RecordView and the time callback are read on those paths.
 */
package com.prilelin.zhongbao.widget.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.interfaces.RecordTimeCallback;
import com.prilelin.zhongbao.utility.record.RecordConstant;
import com.prilelin.zhongbao.utility.record.RecordUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private int circleColor = 0;

    private int centerLineColor = 0;
    private Context context;
    private float toplinemarginTop = 28f;
    private Paint toplinepaint;
    private Paint timezonepaint;
    private Paint wavezonepaint;
    private Paint halfsecondpaint;
    private Paint timemarktextpaint;
    private Paint wavepaint;
    private Paint wavebackpaint;
    private Paint wavefrontpaint;
    private Paint cutlinepaint;
    private Paint cutzonepaint;
    /**
     * Picks the colour of the pointer and the waveform bars: recording, paused, or playback with
     * played and unplayed parts in different colours.
     */
    public TimePointerLineStatusEnum timepointerstatus = TimePointerLineStatusEnum.recording;
    private SurfaceHolder holder;
    private int topliney;
    private int centerliney;
    private int timemarky;
    private int timemarktexty;
    private int timemarktextsize;
    private int secondwidth = 0;
    private int halfsecondwidth;
    private int timemarktextwidth;
    /**
     * Time in seconds shown under the centre pointer line; every x position is worked out from it.
     */
    public double currenttime = 0;
    /**
     * Length of the data in seconds, set from the sample count; drags and time setters never go
     * past it.
     */
    public double maxtime = 0;
    /**
     * Cut range bounds in seconds; -1 means not yet set, and drawrecordwave then fills in
     * defaults.
     */
    public double cut_begintime = -1;
    public double cut_endtime = -1;
    /**
     * Value of the dragged quantity (current time or a cut bound) at ACTION_DOWN; each move adds
     * or subtracts the total drag distance to this snapshot, not to the last position.
     */
    private double movecurrenttime = 0;
    private RecordView recordview;
    /**
     * Left edge of the left handle bitmap; the matching Rect is rebuilt on each cut draw and used
     * for hit testing on touch down.
     */
    private int cutline_left_x = 0;
    private Rect cutline_left;
    private int cutline_right_x = 0;
    private Rect cutline_right;
    private float downX;
    private float downY;
    private int line_off;
    /**
     * Which value a drag changes; set on ACTION_DOWN by hitting a handle and reset to notmove on
     * ACTION_UP.
     */
    private cutmovemodeenum cutmovemode = cutmovemodeenum.notmove;
    private Bitmap cutline = null;
    /**
     * Stays false until the first draw thread has created the paints and sizes, so onDraw draws
     * nothing before then.
     */
    private boolean hasload = false;
    private float anOffset;
    private float lastmoveX;
    /**
     * Shared sample list; reading and replacing it is done inside blocks synchronized on it.
     */
    private ArrayList<Short> originalvoicedata = new ArrayList<Short>();
    private RecordTimeCallback recordtimecallback = null;
    private int ScaleLinemarginleft = 44;
    private int ScaleLineHeight = 8;

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init(attrs);

        // SurfaceView skips onDraw by default; this turns it on so invalidate() redraws through
        // onDraw.
        setWillNotDraw(false);
        // Being clickable makes View.onTouchEvent consume the event, so the MOVE and UP events
        // that drive dragging keep arriving.
        setClickable(true);
        holder = getHolder();
        holder.addCallback(this);
    }

    public int getLine_off() {
        return this.line_off;
    }

    public void setLine_off(int d) {
        this.line_off = d;
    }

    // 实时更新原始数据层
    public void updaterecorddata(ArrayList<Short> list) {
        synchronized (originalvoicedata) {
            // The caller's list is kept by reference, so later additions to it are seen on the
            // next draw.
            this.originalvoicedata = list;

            if (originalvoicedata != null) {
                // Treats the end of the data as both the length and the current position, so a
                // live recording stays pinned to the centre line; N samples give N divided by the
                // record second step, rounded to 0.01 s.
                maxtime = currenttime = new BigDecimal(this.originalvoicedata.size() * 1.0 / RecordConstant.getInstance().getrecordsecondstep()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
        invalidate();
    }

    private void init(AttributeSet set) {
        TypedArray typedArray = getContext().obtainStyledAttributes(set, R.styleable.WaveSurfaceView);
        // Reads the first two styleable attributes by index, with black as the default.
        circleColor = typedArray.getColor(0, Color.BLACK);
        centerLineColor = typedArray.getColor(1, Color.BLACK);
    }


    /**
     * Must be called before the view draws or gets touches.
     */
    public void inithandler(RecordView recordview, RecordTimeCallback recordtimecallback) {
        this.recordview = recordview;
        this.recordtimecallback = recordtimecallback;
    }

    public void initSurfaceView(SurfaceView sfv) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Canvas canvas = null;
                // lockCanvas returns null while the surface cannot be drawn; the thread then
                // returns without setting hasload.
                canvas = sfv.getHolder().lockCanvas(new Rect(0, 0, sfv.getWidth(), sfv.getHeight()));// 关键:获取画布
                if (canvas == null) {
                    return;
                }
                // Paints are created here rather than in the constructor, so every draw path
                // depends on this thread having run.
                initpaint();

                // The background pass must come first because it sets secondwidth and the other
                // layout values that the ruler divides by.
                drawwavebackground(sfv, canvas);
                drawtimemarktext(sfv, canvas);

                sfv.getHolder().unlockCanvasAndPost(canvas);// 解锁画布，提交画好的图像

                // Set only after the first frame is posted, so onDraw never runs with null paints
                // or a zero secondwidth.
                hasload = true;
            }
        };
        thread.start();
    }

    private void initpaint() {
        toplinepaint = new Paint();
        toplinepaint.setColor(Color.parseColor("#dedede"));
        toplinepaint.setStrokeWidth(3);
        toplinepaint.setAntiAlias(true);

        timezonepaint = new Paint();
        timezonepaint.setColor(Color.parseColor("#ffffff"));

        this.wavezonepaint = new Paint();
        this.wavezonepaint.setColor(Color.parseColor("#f7f7f7"));

        halfsecondpaint = new Paint();
        halfsecondpaint.setStrokeWidth(3);
        halfsecondpaint.setColor(Color.parseColor("#f2f2f2"));

        timemarktextpaint = new Paint();
        timemarktextpaint.setColor(Color.parseColor("#dedede"));
        timemarktextpaint.setAntiAlias(true);

        wavepaint = new Paint();
        wavepaint.setColor(Color.parseColor("#f96d13"));
        wavepaint.setStrokeWidth(5);

        wavebackpaint = new Paint();
        wavebackpaint.setColor(Color.parseColor("#86b9ff"));
        wavebackpaint.setStrokeWidth(5);

        wavefrontpaint = new Paint();
        wavefrontpaint.setColor(Color.parseColor("#c2c6cc"));
        wavefrontpaint.setStrokeWidth(5);

        cutlinepaint = new Paint();
        cutlinepaint.setColor(Color.parseColor("#f96d13"));
        cutlinepaint.setStrokeWidth(5);

        cutzonepaint = new Paint();
        cutzonepaint.setColor(Color.parseColor("#f6e9e0"));
    }

    private void drawwavebackground(SurfaceView sfv, Canvas canvas) {
        // Layout follows a 186-unit design height; with a 186 px view the top line is at 48, and
        // the centre line is at 48 + 138/2 = 117.
        this.topliney = sfv.getHeight() * 48 / 186;
        this.centerliney = this.topliney + (sfv.getHeight() - this.topliney) / 2;

        this.timemarky = sfv.getHeight() * 40 / 186;

        this.timemarktextsize = sfv.getHeight() * 14 / 186;
        this.timemarktexty = this.topliney - timemarktextsize;

        timemarktextpaint.setTextSize(this.timemarktextsize);
        // 这里单独设定几个值，用于调整时间点的标尺
        // secondwidth 秒间距
        // halfsecondwidth 半秒间距
        // timemarktextwidth 时间文字宽度
        this.secondwidth = sfv.getWidth() * 180 / 720;
        // Label width is used to centre each time label on its tick.
        this.timemarktextwidth = (int) timemarktextpaint.measureText("00:00");

        this.halfsecondwidth = this.secondwidth / 2;

        canvas.drawRect(0, 0, sfv.getWidth(), this.topliney, timezonepaint);
        canvas.drawLine(0, this.topliney, sfv.getWidth(), this.topliney, toplinepaint);
        canvas.drawRect(0, this.topliney, sfv.getWidth(), sfv.getHeight(), this.wavezonepaint);

    }

    /**
     * Clears the ruler strip and redraws the ticks for the current window, then draws the waveform
     * and the pointer on top, so this is the whole per-frame draw apart from the cut handles.
     */
    private void drawtimemarktext(SurfaceView sfv, Canvas canvas) {
        canvas.drawRect(0, 0, sfv.getWidth(), this.topliney, timezonepaint);

        int markstart = 0;
        double mark_timestart;
        double mark_timeend;
        double calmark_timestart;

        // 中心时间点
        markstart = sfv.getWidth() / 2;

        // 如果当前播放时间为0，从中间开始向右画时间刻度
        if (currenttime == 0) {
            // The callback must already be set through inithandler here, because this runs on
            // every draw at time zero.
            recordtimecallback.onrecordtimechange(0);

            int index = 0;

            mark_timestart = 0;
            // At time zero the window starts at 0 s at the centre line, so only the right half
            // holds ticks.
            mark_timeend = sfv.getWidth() * 1.0 / this.secondwidth;
            calmark_timestart = 0;

            int markx = 0;
            markx = markstart;

            canvas.drawLine(markx, this.timemarky, markx, this.topliney, toplinepaint);
            canvas.drawText(RecordUtility.formatTime(0), markx - this.timemarktextwidth / 2, this.timemarktexty, timemarktextpaint);

            // Steps half a second at a time and stops before the right edge; on a 720 px view,
            // ticks land at 360 (0 s), 450, 540 (1 s) and 630, and 720 is not drawn.
            while (markx < sfv.getWidth()) {
                markx += this.halfsecondwidth;
                index += 1;
                if (markx < sfv.getWidth()) {
                    // Even steps are whole seconds and get a label of index/2 seconds; odd steps
                    // get an unlabelled half-second tick.
                    if (index % 2 == 0) {
                        canvas.drawLine(markx, this.timemarky, markx, this.topliney, toplinepaint);
                        canvas.drawText(RecordUtility.formatTime(index / 2), markx - this.timemarktextwidth / 2, this.timemarktexty, timemarktextpaint);
                    } else {
                        canvas.drawLine(markx, this.timemarky, markx, this.topliney, halfsecondpaint);
                    }
                }
            }
        } else {
            // 开始时间：当前时间 - （屏幕宽度/2 * 1.0 / 秒间距）
            // 结束时间：当前时间 + （屏幕宽度/2 * 1.0 / 秒间距）
            mark_timestart = this.currenttime - (sfv.getWidth() / 2 * 1.0 / this.secondwidth);
            // The window reaches half the width's worth of seconds on each side of currenttime; at
            // 720 px that is 2 s, so currenttime 3.3 gives 1.3 to 5.3.
            mark_timeend = this.currenttime + (sfv.getWidth() / 2 * 1.0 / this.secondwidth);

            int ts = (int) Math.ceil(mark_timestart);
            double offmarktime = ts - mark_timestart;
            // The first whole second is offset from the left edge by its distance from the window
            // start; with a start of 1.3, ts is 2, the offset is 0.7 s, and offx is 126 px.
            int offx = (int) (offmarktime * this.secondwidth);
            // Time at x = 0, worked back from the first tick; it equals the window start apart
            // from the pixel rounding of offx (2 - 126/180 = 1.3).
            calmark_timestart = (ts - offx * 1.0 / this.secondwidth);

            int te = (int) Math.floor(mark_timeend);
            // Whole second halfway between the first and last labelled seconds, using integer
            // division; ts 2 and te 5 give 3.
            int tc = ts + (te - ts) / 2;

            recordtimecallback.onrecordtimechange(tc);

            for (int t = ts; t <= te; ++t) {
                // Equals t; it is the second written on this tick.
                int index = ts + t - ts;

                // Skips negative seconds, which fall left of zero when currenttime is under half
                // the window.
                if (index >= 0) {
                    int markx = 0;
                    // Continuing the example, seconds 2, 3, 4 and 5 land at x 126, 306, 486 and
                    // 666, so 3.3 s sits at the centre, 360.
                    markx = offx + (t - ts) * this.secondwidth;

                    canvas.drawLine(markx, this.timemarky, markx, this.topliney, toplinepaint);
                    canvas.drawText(RecordUtility.formatTime(index), markx - this.timemarktextwidth / 2, this.timemarktexty, timemarktextpaint);

                    // The half-second tick after each whole second is drawn only if it is inside
                    // the view.
                    if (markx + this.halfsecondwidth < sfv.getWidth()) {
                        canvas.drawLine(markx + this.halfsecondwidth, this.timemarky, markx + this.halfsecondwidth, this.topliney, halfsecondpaint);
                    }
                }
            }

            // From here on, waveform x values are measured from the left edge against
            // calmark_timestart; in the time-zero branch they are measured from the centre against
            // 0.
            markstart = 0;
        }

        // 画录音数据分层
        drawrecordwave(sfv, canvas, mark_timestart, mark_timeend, markstart, calmark_timestart);

        // 画录音时间指示层
        drawtimepointerline(sfv, canvas, this.timepointerstatus);
    }

    private void drawcutline(SurfaceView sfv, Canvas canvas) {
        // Cut bounds are placed relative to the centre pointer; at 180 px per second and
        // currenttime 3, a cut of 1.5 to 3 gives endx 360 and beginx 360 - 270 = 90.
        int cutline_endx = (int) ((sfv.getWidth() / 2) + (this.cut_endtime - this.currenttime) * 1.0 * this.secondwidth);
        int cutline_beginx = (int) ((cutline_endx - (this.cut_endtime - this.cut_begintime) * 1.0 * this.secondwidth));

        canvas.drawLine(cutline_beginx, this.topliney, cutline_beginx, sfv.getHeight(), cutlinepaint);
        canvas.drawLine(cutline_endx, this.topliney, cutline_endx, sfv.getHeight(), cutlinepaint);

        if (cutline == null) {
            // The handle bitmap is decoded once and reused on later draws.
            cutline = BitmapFactory.decodeResource(this.getResources(), R.mipmap.btn_l);
        }


        this.cutline_left_x = cutline_beginx - cutline.getWidth() / 2;
        this.cutline_right_x = cutline_endx - cutline.getWidth() / 2;

        // The handle rectangles are stored so onTouchEvent can test whether a press lands on a
        // handle; they exist only after a draw in cut mode.
        this.cutline_left = new Rect(this.cutline_left_x, getHeight() * 125 / 186, this.cutline_left_x + cutline.getWidth(), getHeight() * 125 / 186 + cutline.getHeight());
        this.cutline_right = new Rect(this.cutline_right_x, getHeight() * 125 / 186, this.cutline_right_x + cutline.getWidth(), getHeight() * 125 / 186 + cutline.getHeight());

        canvas.drawBitmap(cutline, this.cutline_left_x, getHeight() * 125 / 186, new Paint());
        canvas.drawBitmap(cutline, this.cutline_right_x, getHeight() * 125 / 186, new Paint());
    }


    /**
     * Draws the wave area background, the cut shading, and one bar for each sampled 0.01 s slot in
     * the visible window, coloured by the pointer status.
     */
    private void drawrecordwave(SurfaceView sfv, Canvas canvas, double starttime, double endtime, int startx, double starttime_cal) {
        Map<Double, Short> timelist = new HashMap<>();

        // The window bounds are rounded the same way as the sample times so the range test
        // compares like values.
        double start = new BigDecimal(starttime).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double end = new BigDecimal(endtime).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        int step = 1;

        canvas.drawRect(0, this.topliney, sfv.getWidth(), sfv.getHeight(), this.wavezonepaint);

        // 画剪切层
        if (this.recordview.currentrecordaction == RecordView.VoiceRecordActionEnum.cut) {
            // Default cut start depends on how far in the current time is: 1.2 s gives 0.2, 2.0
            // gives 0.5, 0.5 gives 0.3, and 0.1 gives 0.
            if (this.cut_begintime == -1) {
                // 默认剪切前面的时间段
                if (this.currenttime >= 1.5) {
                    this.cut_begintime = this.currenttime - 1.5;
                } else if (this.currenttime >= 1.0) {
                    this.cut_begintime = this.currenttime - 1.0;
                } else if (this.currenttime > 0.2) {
                    this.cut_begintime = this.currenttime - 0.2;
                } else {
                    this.cut_begintime = 0;
                }
            }

            if (this.cut_endtime == -1) {

                this.cut_endtime = this.currenttime;
            }

            int cutline_endx = (int) ((sfv.getWidth() / 2) + (this.cut_endtime - this.currenttime) * 1.0 * this.secondwidth);
            int cutline_beginx = (int) ((cutline_endx - (this.cut_endtime - this.cut_begintime) * 1.0 * this.secondwidth));

            canvas.drawRect(cutline_beginx, this.topliney, cutline_endx, sfv.getHeight(), cutzonepaint);
        } else {
            // Outside cut mode both bounds go back to the -1 unset marker, so the next cut starts
            // from the defaults again.
            this.cut_begintime = -1;
            this.cut_endtime = -1;
        }

        synchronized (originalvoicedata) {
            int index = 0;

            int originsize = this.originalvoicedata.size();

            while (index < originsize) {
                try {
                    // The sample index is turned into seconds at the recording rate (44100 samples
                    // a second) and rounded to 0.01 s. Samples that round to the same key
                    // overwrite one another in the map.
                    double seconds = new BigDecimal(index * 1.0 / RecordConstant.getInstance().getrecordsecondstep()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    // Keeps only samples whose rounded time falls in [start, end]; others are
                    // skipped.
                    if (!(seconds < start) && !(seconds > end)) {
                        short[] b = new short[1];
                        b[0] = originalvoicedata.get(index);
                        long v = 0;
                        for (int i = 0; i < b.length; i++) {
                            // Squares the one sample; the long avoids overflow, since 32767
                            // squared is above the short range.
                            v += (long) b[i] * b[i];
                        }

                        // 10·log10 of the square is 20·log10 of the sample's magnitude: sample
                        // 1000 gives 60, and 32767 gives 90; a zero sample gives -Infinity, which
                        // the int cast makes Integer.MIN_VALUE and the short cast makes 0.
                        short db = (short) (int) (10 * Math.log10(v));
                        if (db < RecordConstant.getInstance().getAUDIO_LOWVOICE()) {
                            // Anything below the low-voice threshold is drawn as a small bar of
                            // level 5, so quiet parts still show.
                            db = 5;
                        }
                        timelist.put(seconds, db);
                    }
                } catch (Exception exp) {
                    // A failure on one sample is printed and the loop moves on to the next step.
                    System.out.print(exp.getMessage());
                }

                // 每次循环 index 增加 step * 2940 个采样 (getrecordwavestep)
                index += step * RecordConstant.getInstance().getrecordwavestep();
            }

            if (timelist.size() > 0) {
                Set<Map.Entry<Double, Short>> entries = timelist.entrySet();
                for (Map.Entry<Double, Short> entry : entries) {
                    double time_start = entry.getKey();

                    // Integer arithmetic runs before the float assignment; on a 186 px view, level
                    // 60 gives 60·120/100 = 72 px.
                    float db = entry.getValue().shortValue() * 120 * sfv.getHeight() / 186 / 100;
                    float y1 = centerliney - db / 2;
                    // Bars are centred on the centre line; in the example, from y 81 to 153.
                    float y2 = centerliney + db / 2;

                    // Bars before the left-edge time or past the data end are not drawn; map order
                    // does not matter because each bar gets its own x.
                    if (time_start >= starttime_cal && time_start <= maxtime) {
                        // 时间差 * 秒间距
                        final float x = (float) (startx + (time_start - starttime_cal) * this.secondwidth);

                        switch (this.timepointerstatus) {
                            case recording:
                                canvas.drawRect(x, y2, x + 5, y1, wavepaint);
                                break;
                            case pause:
                                canvas.drawRect(x, y2, x + 5, y1, wavebackpaint);
                                break;
                            case playback:
                                // In playback, bars up to the pointer use the played colour and
                                // later ones use the unplayed colour.
                                if (time_start <= this.currenttime) {
                                    canvas.drawRect(x, y2, x + 5, y1, wavebackpaint);
                                } else {
                                    canvas.drawRect(x, y2, x + 5, y1, wavefrontpaint);
                                }
                                break;
                        }
                    }
                }
            }
        }
    }


    // 画时间指示线
    private void drawtimepointerline(SurfaceView sfv, Canvas canvas, TimePointerLineStatusEnum timepointerstatus) {
        // Orange while recording, blue when paused or in playback; the same colours as the
        // waveform bars.
        int linecolor = Color.parseColor("#f96d13");
        switch (timepointerstatus) {
            case recording:
                linecolor = Color.parseColor("#f96d13");
                break;
            case pause:
                linecolor = Color.parseColor("#86b9ff");
                break;
            case playback:
                linecolor = Color.parseColor("#86b9ff");
                break;
        }

        Paint playlinepaint = new Paint();
        playlinepaint.setColor(linecolor);
        playlinepaint.setStrokeWidth(3);

        Paint playcirclepaint = new Paint();
        playcirclepaint.setColor(linecolor);
        // Integer division runs before the float: a 720 px width gives radius 7.
        float circleradius = sfv.getWidth() * 14 / 720 / 2;


        // The knob sits near the top, at 13/186 of the height, and the line runs from it to the
        // bottom along the centre x.
        int cy = sfv.getHeight() * 13 / 186;
        canvas.drawLine(sfv.getWidth() / 2, cy, sfv.getWidth() / 2, sfv.getHeight(), playlinepaint);
        canvas.drawCircle(sfv.getWidth() / 2, cy, circleradius, playcirclepaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until the first draw thread finishes, paints and sizes are missing, so nothing is drawn.
        if (hasload) {
            drawtimemarktext(this, canvas);

            if (this.recordview.currentrecordaction == RecordView.VoiceRecordActionEnum.cut) {
                // Handles are drawn after the waveform so they stay on top of the bars and the
                // shading.
                drawcutline(this, canvas);  //剪切的方法
            }
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }


    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Each new surface starts a new draw thread that rebuilds paints and sizes for the current
        // view size.
        initSurfaceView(this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.e("action", "onTouchEvent: " + e.getAction() + ",downx:" + this.downX + ",srollx:" + e.getX() + ",lastmovex:" + this.lastmoveX);
        // Dragging is off while ready or recording; the event goes straight to the base class.
        if (this.recordview.currentrecordaction == RecordView.VoiceRecordActionEnum.ready || this.recordview.currentrecordaction == RecordView.VoiceRecordActionEnum.onrecording)
            return super.onTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = e.getX();
                this.downY = e.getY();

                // 判断按下的是哪条剪切线
                if (this.recordview.currentrecordaction == RecordView.VoiceRecordActionEnum.cut) {
                    // The right handle is tested second, so if both rectangles contain the press
                    // the right handle wins.
                    if (this.cutline_left.contains((int) this.downX, (int) this.downY)) {
                        this.cutmovemode = cutmovemodeenum.moveleft;
                    }

                    if (this.cutline_right.contains((int) this.downX, (int) this.downY)) {
                        this.cutmovemode = cutmovemodeenum.moveright;
                    }
                }

                // 判断剪切模式
                switch (this.cutmovemode) {
                    case notmove:
                        // Stores the starting value of whatever this drag will change, so moves
                        // can be worked out from the total drag distance.
                        this.movecurrenttime = this.currenttime;
                        break;
                    case moveleft:
                        this.movecurrenttime = this.cut_begintime;
                        break;
                    case moveright:
                        this.movecurrenttime = this.cut_endtime;
                        break;
                }

                this.lastmoveX = this.downX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.recordview.wavplaystatus == RecordView.VoiceWavPlayStatusEnum.play) {
                    // Any drag stops playback first, so the shown time is not moved by playback
                    // during the drag.
                    this.recordview.stopwavplay();
                }

                float x = e.getX();

                if (x > this.downX) {
                    // Pixels become seconds via px per second and the move step: a drag of
                    // secondwidth × AUDIO_MOVE_STEP pixels is one second.
                    double doff = (x - this.downX) / this.secondwidth / RecordConstant.getInstance().getAUDIO_MOVE_STEP();

                    this.lastmoveX = x;

                    switch (this.cutmovemode) {
                        case moveleft:
                            this.cut_begintime = this.movecurrenttime + doff;
                            if (this.cut_begintime <= 0) {
                                this.cut_begintime = 0;
                            } else if (this.cut_begintime >= this.maxtime) {
                                this.cut_begintime = this.maxtime;
                            } else {
                                this.cut_begintime = (this.movecurrenttime + doff);
                            }

                            // Keeps the cut start at least 0.2 s before the cut end, even after
                            // the range clamp.
                            if (this.cut_begintime >= (this.cut_endtime - 0.2)) {
                                this.cut_begintime = this.cut_endtime - 0.2;
                            }
                            break;
                        case moveright:
                            if ((this.movecurrenttime + doff) >= this.maxtime) {
                                this.cut_endtime = this.maxtime;
                            } else {
                                this.cut_endtime = (this.movecurrenttime + doff);
                            }
                            break;
                    }
                    if (this.cutmovemode == cutmovemodeenum.notmove) {
                        // A rightward drag on the waveform pulls earlier audio under the pointer,
                        // so the time goes down by the drag amount.
                        BigDecimal bg = new BigDecimal(this.movecurrenttime - doff);
                        this.currenttime = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        if (this.currenttime <= 0) this.currenttime = 0;
                        // Status switches to playback and the owner is told, except in cut mode,
                        // where only the pointer status changes.
                        if (doff < this.maxtime) {
                            this.timepointerstatus = TimePointerLineStatusEnum.playback;

                            if (this.recordview.currentrecordaction != RecordView.VoiceRecordActionEnum.cut)
                                recordtimecallback.onrecordstatuschange(RecordView.VoiceRecordActionEnum.playback);
                        }
                    }
                } else {
                    // Same pixel-to-seconds conversion as for the rightward drag, using the
                    // distance in the other direction.
                    double doff = (this.downX - x) / this.secondwidth / RecordConstant.getInstance().getAUDIO_MOVE_STEP();
                    this.lastmoveX = x;
                    switch (this.cutmovemode) {
                        case moveleft:
                            if ((this.movecurrenttime - doff) <= 0) {
                                this.cut_begintime = 0;
                            } else {
                                this.cut_begintime = (this.movecurrenttime - doff);
                            }
                            break;
                        case moveright:
                            if ((this.movecurrenttime - doff) >= this.maxtime) {
                                this.cut_endtime = this.maxtime;
                            } else if ((this.movecurrenttime - doff) <= 0) {
                                this.cut_endtime = 0;
                            } else {
                                this.cut_endtime = (this.movecurrenttime - doff);
                            }

                            // Keeps the cut end at least 0.2 s after the cut start; this check
                            // runs last, so it wins over the earlier clamps.
                            if (this.cut_endtime <= (this.cut_begintime + 0.2)) {
                                this.cut_endtime = (this.cut_begintime + 0.2);
                            }
                            break;
                    }

                    if (this.cutmovemode == cutmovemodeenum.notmove) {
                        // A leftward drag moves forward in time, capped at the data end.
                        this.currenttime = new BigDecimal(this.movecurrenttime + doff).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        if (this.currenttime >= this.maxtime) this.currenttime = this.maxtime;
                        // Reaching the end switches to pause, and the owner is told unless in cut
                        // mode.
                        if (this.currenttime >= this.maxtime) {
                            this.timepointerstatus = TimePointerLineStatusEnum.pause;
                            if (this.recordview.currentrecordaction != RecordView.VoiceRecordActionEnum.cut)
                                recordtimecallback.onrecordstatuschange(RecordView.VoiceRecordActionEnum.pause);
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                this.anOffset = 0;
                // Clears the handle choice so the next drag moves the time unless it starts on a
                // handle.
                this.cutmovemode = cutmovemodeenum.notmove;
                invalidate();
                break;
        }
        // Returns the base class result, which is true for this clickable view, so the rest of the
        // gesture keeps coming.
        return super.onTouchEvent(e);
    }


    public void timemoveto(double time) {
        // Capped at the data length, with no lower bound; this always sets pause.
        this.currenttime = (time>=this.maxtime?this.maxtime:time);
        this.timepointerstatus = TimePointerLineStatusEnum.pause;
        this.invalidate();
    }

    public void reset() {
        this.timepointerstatus = TimePointerLineStatusEnum.recording;
        // An empty list makes maxtime and currenttime 0, so the next draw takes the time-zero
        // ruler branch.
        updaterecorddata(new ArrayList<>());
    }

    public TimePointerLineStatusEnum gettimepointerstatus() {
        return this.timepointerstatus;
    }

    public double getmaxtime() {
        return this.maxtime;
    }


    public void fouceinvalidate() {
        // Only pause and onrecording change the pointer status; other actions keep the current
        // one.
        switch (this.recordview.currentrecordaction) {
            case pause:
                this.timepointerstatus = TimePointerLineStatusEnum.pause;
                break;
            case onrecording:
                this.timepointerstatus = TimePointerLineStatusEnum.recording;
                break;
        }

        // Leaving cut mode clears the bounds, so returning to cut starts from the default range.
        if (this.recordview.currentrecordaction != RecordView.VoiceRecordActionEnum.cut) {
            this.cut_begintime = -1;
            this.cut_endtime = -1;
        }
        this.invalidate();
    }

    public void updatecurrenttime(double curtime) {
        // -1 means jump to the end of the data; other values are clamped to between 0 and maxtime.
        if(curtime == -1){
            this.currenttime = this.maxtime;
        }else{
            if (curtime <= 0)
                this.currenttime = 0;
            else
                this.currenttime = (curtime >= this.maxtime ? this.maxtime : curtime);
        }

        this.invalidate();
    }

    public enum TimePointerLineStatusEnum {
        recording,
        pause,
        playback
    }

    private void drawScale(Canvas canvas) {

    }

    /**
     * Which value a drag changes: the current time, the cut start, or the cut end.
     */
    private enum cutmovemodeenum {
        notmove,
        moveleft,
        moveright
    }
}
