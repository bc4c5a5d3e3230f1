/*
 * Plays a timed intro animation over two tutorial steps and lets the user replay it or leave.
 * onCreate binds every view field, wires the two buttons and then starts the sequence, which reads
 * all of those fields. Every step starts from the moment of the call, offset by its own delay:
 * step-1 text at 0 and 900 ms, step-1 slide at 1500 ms, step-2 text at 3000 and 4000 ms, step-2
 * slide at 5000 ms. Then come arrow 1 at 6500, image 1 at 7000, arrow 2 at 8000, image 2 at 8500
 * and the root fade at 9500 ms.
 */
package insignia.fire.tv.remote.activities;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import insignia.fire.tv.remote.R;

public class FireTVTutorialActivity extends androidx.appcompat.app.AppCompatActivity {

    private Button replayButton;
    private Button goButton;

    private ConstraintLayout rootLayout;

    private TextView tvStep1;
    private TextView tvStep1Detail;
    private LinearLayout step1Layout;
    private ImageView arrow1;
    private ImageView arrow2;
    private ImageView tutorialImage1;
    private ImageView tutorialImage2;
    private TextView tvStep2;
    private TextView tvStep2Detail;
    private ConstraintLayout step2Layout;

    /**
     * Resets alpha to 0 before animating, so a replay runs from the same starting state as the
     * first run.
     */
    public void runIntroAnimations(){
        tvStep1.setAlpha(0);
        tvStep1Detail.setAlpha(0);

        tvStep2.setAlpha(0);
        tvStep2Detail.setAlpha(0);

        // The whole root is made transparent here and only faded back in as the last step, from
        // 9500 ms to 10500 ms.
        rootLayout.setAlpha(0);

        // getSize gives the display size in pixels; the width drives horizontal travel and the
        // height sets the width of the step-2 block.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        //Animate tv_step_1

        tvStep1.animate().alpha(1).setDuration(1000);
        tvStep1Detail.animate().alpha(1).setDuration(1000).setStartDelay(900);

        //Move lin_step_1

        TranslateAnimation anim1Step1 = new TranslateAnimation(width, width - step1Layout.getLayoutParams().width, 0, 0 );
        // The slide runs from an x offset equal to the screen width to the width minus the
        // layout's declared width. For example, on a 1080 px screen with a 400 px layout it ends
        // 680 px right of the layout position. The declared width is used as pixels, so it must be
        // a fixed size.
        anim1Step1.setDuration(1500);
        // Without fill-after the view would snap back to its layout position when the animation
        // ends.
        anim1Step1.setFillAfter( true );
        anim1Step1.setStartOffset(1500);
        step1Layout.startAnimation(anim1Step1);

        //Animate tv_step_2

        tvStep2.animate().alpha(1).setDuration(1000).setStartDelay(3000);
        tvStep2Detail.animate().alpha(1).setDuration(1000).setStartDelay(4000);

        //Move lin_step_2

        step2Layout.getLayoutParams().width = Math.round(height * 0.12f * 8);
        // The width was just set to height × 0.96, rounded. On a 1080×1920 display that is 1843
        // px, so the block slides from an offset of 1843 to 1080 − 1843 = −763.
        TranslateAnimation anim1Step2 = new TranslateAnimation(step2Layout.getLayoutParams().width, width - step2Layout.getLayoutParams().width, 0, 0 );
        anim1Step2.setDuration(1500);
        anim1Step2.setFillAfter( true );
        // Starts at 5000 ms, once the step-2 detail fade (4000 to 5000 ms) is done.
        anim1Step2.setStartOffset(5000);
        step2Layout.startAnimation(anim1Step2);

        //Animate arrow1

        AlphaAnimation animArrow1 = new AlphaAnimation(0f, 1f);
        animArrow1.setDuration(500);
        animArrow1.setFillAfter( true );
        // Appears at 6500 ms, just as the step-2 slide (5000 + 1500 ms) ends.
        animArrow1.setStartOffset(6500);
        arrow1.startAnimation(animArrow1);

        //Move tutorialImage1

        TranslateAnimation anim1Tut1 = new TranslateAnimation(width * 0.36f, 0, 0, 0 );
        // Slides in from 36% of the screen width to the right back to its own position; on a 1080
        // px screen it starts 388.8 px to the right.
        anim1Tut1.setDuration(1000);
        anim1Tut1.setFillAfter( true );
        anim1Tut1.setStartOffset(7000);
        tutorialImage1.startAnimation(anim1Tut1);

        //Animate arrow2

        AlphaAnimation animArrow2 = new AlphaAnimation(0f, 1f);
        animArrow2.setDuration(500);
        animArrow2.setFillAfter( true );
        animArrow2.setStartOffset(8000);
        arrow2.startAnimation(animArrow2);

        //Move tutorialImage2

        TranslateAnimation anim1Tut2 = new TranslateAnimation(width * 0.36f, 0, 0, 0 );
        anim1Tut2.setDuration(1000);
        anim1Tut2.setFillAfter( true );
        // Starts at 8500 ms, half a second after arrow 2 begins to fade in.
        anim1Tut2.setStartOffset(8500);
        tutorialImage2.startAnimation(anim1Tut2);

        //Final : Fade In Layout

        rootLayout
                .animate()
                .alpha(1)
                .setDuration(1000)
                .setStartDelay(9500);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firetv);
        tvStep1 = findViewById(R.id.tv_step_1);
        tvStep1Detail = findViewById(R.id.tv_step_1_1);
        step1Layout = findViewById(R.id.lin_step_1);

        tvStep2 = findViewById(R.id.tv_step_2);
        tvStep2Detail = findViewById(R.id.tv_step_2_2);
        step2Layout = findViewById(R.id.lin_step_2);

        arrow1 = findViewById(R.id.arrow_1);
        arrow2 = findViewById(R.id.arrow_2);

        tutorialImage1 = findViewById(R.id.tut_1);
        tutorialImage2 = findViewById(R.id.tut_2);

        replayButton = findViewById(R.id.btn_reply);

        // Each tap restarts the full sequence from the hidden state.
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runIntroAnimations();
            }
        });

        goButton = findViewById(R.id.btn_go);

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the tutorial and returns to whatever activity is below it on the back
                // stack.
                FireTVTutorialActivity.this.finish();
            }
        });


        // Must stay assigned before the runIntroAnimations call below, since that method sets and
        // animates the root's alpha.
        rootLayout = findViewById(R.id.constr);



        runIntroAnimations();

    }
}
