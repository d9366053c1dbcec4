/*
 * Hosts the driving screen, which runs the program built from the chosen commands. onCreate reads
 * the commands and the Play from the intent, and in sample mode swaps in the Play's preset
 * commands. onStart rebuilds the map, event queue, car, view wiring and button listeners, then
 * calls startSimulation. startSimulation encodes the commands, loads them into a ScriptRunner and
 * starts a simulation thread and a drawing thread. onStop and onDestroy interrupt both threads;
 * the view's public fields carry state between the activity, its listeners and the drawing loop.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import driving.car.Car;
import driving.car.EventQueue;
import driving.script.ScriptRunner;
import app.stagedata.CommandEncoder;
import app.stagedata.Play;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.R;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.editor.Command;

/**
 * Main activity for the driving simulation screen.
 * Manages the {@link DrivingView} surface and wires up the
 * control buttons (Start, Pause, Loupe, Trace, Sample Run,
 * Program, To Map).
 */
public class DrivingActivity extends AppCompatActivity {
    /**
     * The list that startSimulation encodes; in sample mode it holds the Play's preset commands.
     */
    ArrayList<Command> commands;
    /**
     * Keeps the player's list from the intent so StartButtonListener can restore it when leaving
     * sample mode; it is the same object reference, not a copy.
     */
    ArrayList<Command> originalCommands;
    Play play;
    DrivingView drivingView;
    String levelName;
    String levelCode;
    private Bitmap mapBitmap;
    private RoadMap drivingMap;
    private EventQueue queue;
    private Car simulator;
    private ScriptRunner interpreter;
    private Thread simulationThread;
    private String programText;
    private Button startButton;
    private Button pauseButton;
    private Button loupeButton;
    private Button traceButton;
    private Button sampleRunButton;
    private Button programButton;
    private Button toMapButton;

    /**
     * Each factory builds a new listener holding this activity; the listeners read and write
     * package-visible fields such as drivingView and play.
     */
    private View.OnClickListener createLoupeListener() {
        return new LoupeButtonListener(this);
    }

    private View.OnClickListener createPauseListener() {
        return new PauseButtonListener(this);
    }

    private View.OnClickListener createProgramListener() {
        return new EditorOpenListener(this);
    }

    private View.OnClickListener createSampleRunListener() {
        return new RestartListener(this);
    }

    private View.OnClickListener createStartListener() {
        return new StartButtonListener(this);
    }

    private View.OnClickListener createToMapListener() {
        return new PlayListOpenListener(this);
    }

    private View.OnClickListener createTraceListener() {
        return new TraceButtonListener(this);
    }

    /**
     * Order matters: initialize sets the car bitmap and scale, placeCar uses them to build the
     * sprite, and drawMap needs that sprite.
     */
    private void startSimulation() {
        this.programText = CommandEncoder.encode(this.commands);
        this.drivingView.initialize();
        this.drivingView.placeCar();
        this.drivingView.drawMap();
        simulator.setMap(this.drivingView.getDrivingMap());
        simulator.setPosition(this.drivingView.getCarStartPoint());
        simulator.setDirection(this.drivingView.getCarStartDirection());
        // A fresh interpreter is built on every start, bound to the car and the view.
        this.interpreter = new ScriptRunner(simulator, this.drivingView);
        // load and check program
        if (!this.interpreter.load(this.programText)) {
            // On a load failure the error is shown in a dialog, and the steps below still run.
            androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.EditHelpAlertDialogStyle);
            b.setTitle(R.string.SyntaxErrorTitle);
            b.setMessage(this.interpreter.getError());
            b.setPositiveButton("OK", null);
            b.show();
        }
        // In sample mode, start automatically and show "Reset"
        if (this.play.isSampleMode()) {
            // drawFrame turns this flag into a timestamp and starts running about 500 ms later.
            this.drivingView.startPending = true;
            this.startButton.setText(R.string.driving_reset_btn);
        }
        // Create and run simulations
        this.simulationThread = simulator.startThread(new CommandRunner(this.drivingView, this.interpreter));
        this.drivingView.drawing = true;
        this.drivingView.drawThread = new Thread(new DrawLoop(this.drivingView));
        this.drivingView.drawThread.start();
    }

    /**
     * Relies on startSimulation having assigned both thread fields.
     */
    private void stopSimulation() {
        this.simulationThread.interrupt();
        this.drivingView.drawing = false;
        this.drivingView.drawThread.interrupt();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // Both extras must be present: a missing "play" would fail at the isSampleMode call below.
        this.commands = (ArrayList<Command>) intent.getSerializableExtra("commandDataset");
        this.play = (Play) intent.getSerializableExtra("play");
        originalCommands = this.commands;
        if (this.play.isSampleMode()) {
            this.commands = this.play.getCommands();
        }
        // The title uses head and tail, whereas onStart later overwrites levelName with the head
        // alone.
        this.levelName = this.play.getStageHead() + " " + this.play.getStageTail();
        this.levelCode = this.play.getPlayTitle();
        String title = getResources().getString(R.string.drivingScreenTitle);
        setTitle(title + ": " + this.levelName + " " + this.levelCode);
    }

    @Override
    protected void onDestroy() {
        stopSimulation();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart rebuilds the map, queue, car and view wiring and starts new threads;
        // onStop stops the previous ones.
        Resources res = getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the map at its native pixel size, without density scaling. The view's background
        // is decoded with default options, and initialize takes their width ratio as the scale:
        // 1080 over 360 gives 3.0.
        options.inScaled = false;
        this.mapBitmap = BitmapFactory.decodeResource(res,this.play.getImageResource(),options);
        this.drivingMap = new RoadMap(this.mapBitmap);
        // The same queue goes to the car and to the view, whose drawFrame peeks and dequeues
        // events.
        this.queue = new EventQueue();
        this.simulator = new Car(this.drivingMap, this.queue);
        this.levelName = this.play.getStageHead();
        this.levelCode = this.play.getPlayTitle();
        // The layout is inflated again on each onStart, so every view and button below is a new
        // instance.
        setContentView(R.layout.activity_driving);
        this.drivingView = findViewById(R.id.driving_view);
        this.drivingView.setDrivingMap(this.drivingMap);
        this.drivingView.setQueue(this.queue);
        this.drivingView.setPlay(this.play);
        this.drivingView.setupSurface();
        this.drivingView.setActivity(this);
        this.drivingView.sampleMode = this.play.isSampleMode();
        this.startButton = findViewById(R.id.btnStart);
        this.startButton.setOnClickListener(createStartListener());
        this.pauseButton = findViewById(R.id.btnPause);
        this.pauseButton.setOnClickListener(createPauseListener());
        this.loupeButton = findViewById(R.id.btnLoupe);
        this.loupeButton.setOnClickListener(createLoupeListener());
        traceButton = findViewById(R.id.btnTrace);
        traceButton.setOnClickListener(createTraceListener());
        this.sampleRunButton = findViewById(R.id.btnSampleRun);
        this.sampleRunButton.setOnClickListener(createSampleRunListener());
        // The sample run drives the play's preset commands, so it is hidden when there are none.
        if (this.play.getCommands() == null) {
            this.sampleRunButton.setVisibility(View.INVISIBLE);
        }
        this.programButton = findViewById(R.id.btnProgram);
        this.programButton.setOnClickListener(createProgramListener());
        this.toMapButton = findViewById(R.id.btnToMap);
        this.toMapButton.setOnClickListener(createToMapListener());
        // Runs last because it needs the fully wired view and startButton.
        startSimulation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopSimulation();
    }

}
