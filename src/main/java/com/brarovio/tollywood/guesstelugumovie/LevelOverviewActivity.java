/*
 * Lists every question of a level as its picture followed by a button carrying the numbered
 * answer; tapping a button copies that answer to the clipboard and confirms with a toast. The
 * level comes from the 1-based level_number extra, and pictures are found by the same q plus level
 * id plus question number drawable name the game screen uses. After the list is built, the shared
 * interstitial ad may be shown.
 */
package com.brarovio.tollywood.guesstelugumovie;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class LevelOverviewActivity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    List<Level> levels = null;
    boolean showFullScreenAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_overview);
        LinearLayout layout = (LinearLayout) findViewById(R.id.levelOverViewTable);
        this.levels = LevelsConfig.getLevels(this);
        // level_number is 1-based, so it is shifted by one to index the list.
        final int levelNum = intent.getIntExtra("level_number", -1);
        final Level level = levels.get(levelNum - 1);
        final List<Question> questions = level.getQuestions();
        for (int i = 1; i <= questions.size(); i++) {
            final Question question = level.getQuestions().get(i - 1);
            ImageView image = new ImageView(this);
            String imageName = "q" + level.getLevelId() + question.getQuestionNumber();
            // getIdentifier returns 0 when no drawable has this name.
            int resID = getResources().getIdentifier(imageName, "drawable", getPackageName());
            image.setImageResource(resID);
            final Button button = new Button(this);
            button.setLayoutParams(new ViewGroup.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            button.setTextColor(Color.RED);
            button.setBackgroundColor(ContextCompat.getColor(this,R.color.buttonBackground));
            // The label is the 1-based position followed by the answer, e.g. 3. then the answer
            // text.
            button.setText(i + ". " + question.getAnswer());
            final Context activity = this;
            button.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The answer serves as both the clip label and the copied text.
                    ClipData clip = ClipData.newPlainText(question.getAnswer(), question.getAnswer());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Copied Name " + question.getAnswer(), Toast.LENGTH_SHORT).show();
                }
            });
            layout.addView(image);
            layout.addView(button);
        }
        showFullScreenAd();
    }

    private void showFullScreenAd() {
        // The ad is shown only when the interstitial_level_overview resource reads exactly true
        // and AdManager holds a loaded ad.
        if(getString(R.string.interstitial_level_overview).equals("true")){
        AdManager manager = AdManager.getInstance();
        InterstitialAd mInterstitialAd = manager.getAd();
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        }
    }
}
