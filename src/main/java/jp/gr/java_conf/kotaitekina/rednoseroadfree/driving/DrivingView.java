package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.HashMap;

import driving.car.Event;
import driving.car.EventQueue;
import driving.car.NamedEvent;
import driving.car.RoadChecker;
import app.stagedata.Play;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;

/**
 * The SurfaceView that renders the driving simulation.
 * <p>
 * Responsible for drawing the map background, the car sprite,
 * the grid overlay (loupe mode), mark tracking, and text overlays
 * such as goal reached or crash messages.
 */
public class DrivingView extends SurfaceView {

    /* drawing graphic device */
    private Canvas canvas = null;
    private Paint paint = null;
    public Bitmap backgroundBitmap;
    public Bitmap carBitmap;
    /**
     * View pixels per map pixel; see initialize.
     */
    public double scale;
    public Thread drawThread;
    public boolean drawing;
    public boolean sampleMode;
    /**
     * Time of a requested start in ms; 0 means no start is pending.
     */
    public long lastMoveTime;
    /** When true, the next frame schedules an automatic start after 500 ms. */
    public boolean startPending = false;
    private SurfaceHolder surfaceHolder;
    private DrivingSurfaceCallback surfaceCallback;
    private int bitmapWidth;
    /* actual track width */
    private int mapWidth;
    /* view width */
    private int viewWidth;
    /* view height */
    private int viewHeight;
    private CarSprite carSprite;
    private int carStartDirection;
    private Point carStartPoint;
    private RoadMap drivingMap;
    /* events from the simulator */
    private EventQueue queue;
    private boolean goalReached = false;
    /* refer simulator status */
    public boolean running = false;
    public boolean paused = false;
    public boolean loupeActive = false;
    public boolean waiting = false;
    public boolean crashed = false;
    public boolean showGrid = false;
    public boolean showMarks = false;
    /**
     * true once the simulator has sent the stop event.
     */
    private boolean stopped = false;
    /**
     * true if the finished flag has been saved to preferences.
     */
    private boolean finishSaved = false;
    private boolean pendingReset = false;
    /* other parameters */
    private Play play;
    /* crash state */
    private String statusMessage = "";
    /* loupe parameters */
    private final int cellSize = 8;
    private final int tilesPerRow = 24;
    private final int tilesPerColumn = tilesPerRow;
    private Activity activity;
    private SharedPreferences preferences;
    /**
     * 24 x 24 loupe window, filled row by row; cell (i, j) is at index i*24+j.
     */
    private int[] tileColors = new int[tilesPerRow * tilesPerColumn];
    /* mark parameters */
    private int cursorX = 0;
    private int cursorY = 0;
    /**
     * Visited map cells, keyed y * RoadMap.mapWidth + x; value 1 marks a cell. E.g. (5, 2) on a
     * 360-wide map is key 725.
     */
    private HashMap<Integer, Integer> markedCells = new HashMap<Integer, Integer>();

    /**
     * Default constructor.
     */
    public DrivingView(Context context) {
        super(context);
    }

    /**
     * Constructor for inflated XML layout.
     */
    public DrivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor with a default style attribute.
     */
    public DrivingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales a size given for a 1080-pixel-wide canvas to the current canvas width.
     *
     * @param n base value to scale
     * @return the pixel size scaled according to the canvas width
     */
    private float scaledSize(int n) {
        // Only valid while canvas is locked. E.g. 50 on a 720-wide canvas gives 33.3 px.
        return n / 1080F * canvas.getWidth();
    }

    /**
     * Returns the car bitmap for the given direction and tile type.
     *
     * @param direction    the car's facing direction
     * @param offRoad      0 if the current tile is road, 1 otherwise
     * @return the corresponding car bitmap
     */
    private Bitmap getCarBitmap(int direction, int offRoad) {
        // return car0, car1, car2, car3, car10, car11, ...
        return loadCarBitmap(direction + offRoad * 10);
    }

    /**
     * Fills an array representing map tile colors close to the specified
     * position.
     *
     * @param x               x position on the map
     * @param y               y position on the map
     * @param tiles           array to store tile colors (must be 1-dimensional)
     * @param drivingRoadData map data containing tile information
     * @return a 1-dimensional tile color array
     */
    private int[] fillTileColors(int x, int y, int[] tiles, RoadMap drivingRoadData) {
        // The window starts 12 cells left of and above (x, y), so (x, y) lands at row 12, column
        // 12, which is index 300.
        int startX = x - 12;
        int startY = y - 12;
        int color;
        int index = 0;
        for (int i = startY; i < startY + 24; i++) {
            for (int j = startX; j < startX + 24; j++) {
                // Judge out-of-range
                if (!(j < 0 || j >= RoadMap.mapWidth || i < 0 || i >= RoadMap.mapHeight)) {
                    // Marks replace map colors only while trace marks are shown.
                    Integer colorFlag = markedCells.get(j + i * RoadMap.mapWidth);
                    if (showMarks && (colorFlag != null) && colorFlag == 1) {
                        color = Color.YELLOW;
                    } else {
                        color = drivingRoadData.getPixel (j, i);
                    }
                } else {
                    // Cells outside the map are drawn white.
                    color = Color.WHITE;
                }
                tiles[index] = color;
                index += 1;
            }
        }
        return tiles;
    }

    /**
     * Loads a car bitmap from the resources.
     *
     * @param whichCarImage resource index of the image to load
     * @return loaded bitmap
     */
    private Bitmap loadCarBitmap(int whichCarImage) {
        // getIdentifier returns 0 when no mipmap named "car" plus the index exists.
        int resourceId = getResources().getIdentifier("car" + whichCarImage, "mipmap", getContext().getPackageName());
        return BitmapFactory.decodeResource(getResources(), resourceId);
    }

    /**
     * Draws the coordinate values at the bottom of the screen.
     *
     * @param x x coordinate value
     * @param y y coordinate value
     */
    private void drawCoordsBottom(int x, int y) {
        String output = "(" + x + ", " + y + ")";
        paint.setColor(Color.BLACK);
        paint.setTextSize(scaledSize(50));
        paint.setTextSkewX(0);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        // Placed just right of the loupe box, which is scale*193 wide at the bottom-left.
        canvas.drawText(
                output,
                (int) (scale * 192) + scaledSize(50),
                canvas.getHeight() - (int) (scale * 96) + scaledSize(20),
                paint);
    }

    /**
     * Draws the coordinate values at the top of the screen.
     *
     * @param x x coordinate value
     * @param y y coordinate value
     */
    private void drawCoordsTop(int x, int y) {
        String output = "(" + x + ", " + y + ")";
        paint.setColor(Color.BLACK);
        paint.setTextSize(scaledSize(50));
        paint.setTextSkewX(0);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(
                output,
                canvas.getWidth() - scaledSize(300),
                scaledSize(100),
                paint);
    }

    /**
     * Draws the 24 x 24 loupe at the bottom-left. Each cell is cellSize times scale view pixels,
     * so with scale 3 a cell is 24 px and the grid is 576 px.
     */
    private void drawGrid() {
        // update cursor position while not in simulation mode
        if ( !running || paused || crashed || stopped ) {
            // do nothing
        } else if (!loupeActive || !waiting) {
            // drawing during simulation
            cursorX = carSprite.getX();
            cursorY = carSprite.getY();
        } else {
            // drawing during waiting of the input
        }
        // initialize
        for (int i = 0; i < tileColors.length; i += 1) {
            tileColors[i] = Color.WHITE;
        }
        // fill tile colors
        tileColors = fillTileColors (cursorX, cursorY, tileColors, drivingMap);
        final int baseX = 0;
        final int baseY = canvas.getHeight() - (int) (scale * 193);
        final int targetX = cursorX;
        final int targetY = cursorY;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        // The border spans 193 map pixels: 24 cells of 8, plus one for the stroke.
        canvas.drawRect(baseX, baseY-1, baseX + (int) (scale * 193), baseY - 1 + (int) (scale * 193), paint);
        // size of one loupe cell in view pixels
        final int cellPixels = (int) (scale * cellSize);
        int x, y;
        int rectX = 0;
        int rectY = 0;
        // Cells start one pixel in, so the border stays visible.
        int baseTileX = 1;
        int baseTileY = baseY;
        for (int i = 0; i < tilesPerColumn; i += 1) {
            y = baseTileY;
            x = baseTileX;
            for (int j = 0; j < tilesPerRow; j += 1) {
                paint.setColor(tileColors[i*tilesPerRow+j]);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x,y, x+cellPixels, y+cellPixels, paint);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                canvas.drawRect(x,y, x+cellPixels, y+cellPixels, paint);
                // Remembers the center cell, which holds the cursor, for the ring drawn below.
                if (i == 12 && j == 12) {
                    rectX = x;
                    rectY = y;
                }
                x += cellPixels;
            }
            baseTileY += cellPixels;
        }
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        // The ring's radius is half a cell plus 7 px, around the cursor cell.
        canvas.drawCircle(rectX+(float)(cellSize*scale/2), rectY+(float)(cellSize*scale/2), (float)(cellSize*scale/2)+7, paint);
        drawCoordsBottom(targetX, targetY);
    }

    private void drawMarks() {
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);
        for (int index : markedCells.keySet()) {
            // Splits the key back into map x and y; each mark is drawn as a scale-by-scale square.
            final int y = index / RoadMap.mapWidth;
            final int x = index % RoadMap.mapWidth;
            canvas.drawRect((float)(x*scale), (float)(y*scale), (float)((x+1)*scale), (float)((y+1)*scale), paint);
        }
    }

    /**
     * Saves the level status to preferences when the goal is reached
     * unless the level code starts with "intro".
     */
    private void saveFinished() {
        // Runs at most once per view, even for intro levels, where nothing is stored.
        if ( !finishSaved ) {
            String levelCode = play.getPlayTitle();
            // Level codes must have at least 5 characters, or substring throws.
            String prefix = levelCode.substring(0, 5);
            if (!(prefix.equals("intro"))){
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(play.getFinishKey(), true);
                // commit writes synchronously on the drawing thread.
                editor.commit();
            }
            finishSaved = true;
        }
    }

    /**
     * Draws the map, mainly used for layout (e.g. drawing the car
     * on the map).
     */
    public void drawMap() {
        try {
            // Before the surface exists, lockCanvas returns null; the resulting exception is
            // printed and nothing is drawn.
            canvas = getHolder().lockCanvas();
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            canvas.drawBitmap(
                    carBitmap,
                    carSprite.getX2(),
                    carSprite.getY2(),
                    null);
            getHolder().unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Processes the next queued event and draws one frame.
     */
    public void drawFrame() {
        // a requested start begins automatically after 500 ms
        if (startPending) {
            // The delay is measured from the first frame after the request.
            lastMoveTime = System.currentTimeMillis();
            startPending = false;
        }
        // Once 500 ms have passed, the run starts and lastMoveTime goes back to 0, so this fires
        // once per request.
        if (lastMoveTime != 0 && lastMoveTime + 500 < System.currentTimeMillis()) {
            lastMoveTime=0;
            running = true;
            paused = false;
        }
        if (running && !paused) {
            // An event is dequeued only once it has been handled; a "NOP" stays at the head and is
            // peeked again every frame.
            Event event = queue.peek();
            waiting = false;
            // waiting lets touch move the cursor while the loupe is active.
            if (event.getMessage().equals("NOP")) {
                // waiting input
                waiting = true;
            } else {
                // simulating
                if (event.getMessage().equals("stop")) {
                    // stop simulating
                    stopped = true;
                }
                if (event.getMessage().equals("errMessage")) {
                    // output error message to the console
                    System.err.println(((NamedEvent) event).getLabel());
                    // Error events are consumed without moving the car.
                    queue.dequeue();
                } else {
                    // A "stop" event also falls through here, so it places the car and is dequeued
                    // like a move.
                    Point pos = event.getPosition();
                    int pX = pos.x;
                    int pY = pos.y;
                    // set car mark if on the map
                    boolean withinMap =
                            pX>=0 && pX<RoadMap.mapWidth
                                    && pY>=0 && pY<RoadMap.mapHeight;
                    if (withinMap) {
                        // The crash position is marked as well.
                        markedCells.put(pY*RoadMap.mapWidth+pX, 1);
                    }
                    // do not draw if crashed
                    if (statusMessage.equals("clash")) {
                        // already crashed
                        crashed = true;
                    } else {
                        // After a crash no further event is dequeued, so the car stays at the
                        // crash spot.
                        if (event.getMessage().equals("clash")) {
                            // stop driving
                            // show clash tag
                            crashed = true;
                            statusMessage = "clash";
                            // 91 selects the crash image and, in CarSprite, a centered anchor.
                            carBitmap = loadCarBitmap(91);
                            carSprite.setImage(carBitmap);
                            carSprite.setDirection(91);
                            carSprite.setPosition(event.getPosition().x, event.getPosition().y);
                            cursorX = carSprite.getX();
                            cursorY = carSprite.getY();
                        } else {
                            // move car
                            int dir = event.getDirection();
                            // The suffix is 0 on road tiles and 1 otherwise: direction 2 loads
                            // car2 on the road and car12 elsewhere.
                            carBitmap = getCarBitmap(dir, RoadChecker.getInstance().test(drivingMap.getPixel(pX, pY)) ? 0 : 1);
                            carSprite.setImage(carBitmap);
                            carSprite.setDirection(dir);
                            carSprite.setPosition(event.getPosition().x, event.getPosition().y);
                        }
                        queue.dequeue();
                    }
                }
            }
        }
        try {
            canvas = getHolder().lockCanvas();
            // set background color to green
            paint.setColor(0xff00e080);
            paint.setStyle(Paint.Style.FILL);
            // The green fill covers any area the map bitmap does not reach.
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
            // draw background map
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            // show loupe
            if (showGrid) {
                drawGrid();
            }
            // show trace marks
            if (showMarks) {
                drawMarks();
            }
            // handle drawing coordinates
            drawCoordsTop(carSprite.getX(), carSprite.getY());
            // drawing car
            canvas.drawBitmap(
                    carBitmap,
                    carSprite.getX2(),
                    carSprite.getY2(),
                    null);
            // handle sample-play mode
            if (sampleMode) {
                String output = getResources().getString(R.string.driving_play_sample_str);
                paint.setColor(Color.BLUE);
                paint.setTextSize(scaledSize(100));
                paint.setTextSkewX(-0.25f);
                paint.setFakeBoldText(true);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(
                        output,
                        scaledSize(320),
                        scaledSize(100),
                        paint);
            }
            // show the message if reached the goal
            if (!crashed && stopped && drivingMap.isRed(carSprite.getX(), carSprite.getY())) {
                // A goal counts only after the stop event, without a crash, with the car on a red
                // map pixel.
                String output = getResources().getString(R.string.driving_goal_str);
                paint.setColor(Color.RED);
                paint.setTextSize(scaledSize(100));
                paint.setTextSkewX(-0.25f);
                paint.setFakeBoldText(true);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(
                        output,
                        scaledSize(20),
                        scaledSize(100),
                        paint);
                // Sample runs never save progress; goalReached limits the save to the first goal
                // frame.
                if (!sampleMode) {
                    if (!goalReached) {
                        saveFinished();
                        goalReached = true;
                    }
                }
            }
            // show the message if driving logic crashed
            if (crashed) {
                String output = getResources().getString(R.string.driving_crash_str);
                paint.setColor(Color.RED);
                paint.setTextSize(scaledSize(100));
                paint.setTextSkewX(-0.25f);
                paint.setFakeBoldText(true);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(
                        output,
                        scaledSize(40),
                        scaledSize(100),
                        paint);
            }
            getHolder().unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the drawing device.
     */
    public void initialize() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(false);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Decoded with default density scaling, unlike RoadMap's bitmap, so their width ratio
        // gives scale.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), play.getImageResource());
        // CarSprite anchors direction 2 at the bitmap's right edge, vertical middle.
        carStartDirection = 2; // car initial direction fixed
        carBitmap = getCarBitmap(carStartDirection,0);
        bitmapWidth = backgroundBitmap.getWidth();
        mapWidth = drivingMap.getBitmap().getWidth();
        // E.g. a 1080 px background over a 360 px map gives scale 3.0: one map pixel is 3 view
        // pixels.
        scale = bitmapWidth / (double) mapWidth;
        // RoadMap sizes are static and set only once, on the first call with a non-zero view
        // width; a 1080 x 1920 view at scale 3 gives 360 x 640.
        if (!RoadMap.enabled && getWidth() != 0) {
            RoadMap.mapWidth = (int) (getWidth() / scale);
            RoadMap.mapHeight = (int) (getHeight() / scale);
            RoadMap.enabled = true;
        }
    }

    /**
     * Sets up the surface view.
     */
    public void setupSurface() {
        this.surfaceHolder = this.getHolder();
        this.surfaceCallback = new DrivingSurfaceCallback(this);
        this.surfaceHolder.addCallback(this.surfaceCallback);
    }

    /**
     * Places the car on the map at the start position.
     */
    public void placeCar() {
        // The start is the map's blue pixel; it is marked as visited right away.
        carStartPoint = drivingMap.findBluePixel();
        cursorX = carStartPoint.x;
        cursorY = carStartPoint.y;
        markedCells.put(carStartPoint.y * RoadMap.mapWidth + carStartPoint.x,1);
        carSprite = new CarSprite(carStartPoint.x, carStartPoint.y, carBitmap.getWidth(), carBitmap.getHeight(), scale);
        carSprite.setDirection(carStartDirection);
    }

    /**
     * Returns the car's start direction.
     * @return car start direction
     */
    public int getCarStartDirection() {
        return carStartDirection;
    }

    /**
     * Returns the car's start point.
     * @return car start point
     */
    public Point getCarStartPoint() {
        return carStartPoint;
    }

    /**
     * Returns the RoadMap object of this activity.
     * @return RoadMap object
     */
    public RoadMap getDrivingMap() {
        return drivingMap;
    }

    /**
     * Overrides the touch event handler.
     * Moves the cursor to the touched position while the
     * simulation is not advancing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // allow moving the cursor when not running, paused,
        // waiting for input with the loupe active, or crashed
        if (!running || paused || (loupeActive && waiting) || crashed) {
            // Touch moves the cursor only while the car is not advancing, or while the loupe waits
            // for input.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Converts view pixels to map units.
                    x = (int) (x / scale);
                    y = (int) (y / scale);
                    x = x < 0 ? 0 : viewWidth > x ? x : viewWidth - 1;
                    y = y < 0 ? 0 : viewHeight > y ? y : viewHeight - 1;
                    cursorX = x;
                    cursorY = y;
                    break;
            }
        }
        // Always true, so ACTION_MOVE events keep arriving after ACTION_DOWN.
        return true;
    }

    /**
     * Set the Activity instance and retrieves the SharedPreference object.
     * @param activity the Activity instance in which this object is used.
     */
    public void setActivity(DrivingActivity activity) {
        this.activity = activity;
        // saveFinished stores one boolean per play.getFinishKey() in this file.
        final String prefFile = "finishChecked";
        this.preferences = activity.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
    }

    /**
     * Sets the map data to render.
     * @param drivingMap the map to set
     */
    public void setDrivingMap(RoadMap drivingMap) {
        this.drivingMap = drivingMap;
    }

    /**
     * Sets the x coordinate of the cursor.
     * @param x cursor x position
     */
    public void setCursorX(int x) {
        // Takes view pixels and stores map units, as onTouchEvent does.
        this.cursorX = (int)(x / scale);
    }

    /**
     * Sets the y coordinate of the cursor.
     * @param y cursor y position
     */
    public void setCursorY(int y) {
        this.cursorY = (int)(y / scale);
    }

    /**
     * Sets the Play instance to display on the screen.
     * @param play the Play instance to set
     */
    public void setPlay(Play play) {
        this.play = play;
    }

    /**
     * Sets the car events queue.
     * @param queue the queue to set
     */
    public void setQueue(EventQueue queue) {
        this.queue = queue;
    }

}
