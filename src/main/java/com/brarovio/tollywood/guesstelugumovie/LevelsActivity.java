/*
 * Builds one button per configured level, labels it with stored progress, and routes taps. A level
 * stays locked until the previous level's stored count reaches that level's question count; a
 * finished level opens the answers overview, and any other level opens the game. The count of
 * solved questions is kept in shared preferences under the level id, which GameActivity writes.
 * Labels are refreshed in onResume so they reflect answers given in the game, and onCreate asks
 * AdManager to create the interstitial that the other screens show.
 */
package com.brarovio.tollywood.guesstelugumovie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class LevelsActivity extends AppCompatActivity {
    /**
     * Every level button, iterated by updateButtonMessages to refresh labels and colours.
     */
    List<Button> allButtons = new ArrayList<Button>();
    List<Level> levels = null;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final SharedPreferences dataStore = getApplicationContext().getSharedPreferences(getString(R.string.database_name),MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);
        LinearLayout layout = (LinearLayout) findViewById(R.id.levelsTable);
        this.levels = LevelsConfig.getLevels(this);
        for(int i = 1; i <= levels.size(); i++){
            final Level level = levels.get(i -1);
            final String levelId = Integer.toString(level.getLevelId());
            final int levelNum = i;
            Button button = new Button(this);
            button.setLayoutParams(new ViewGroup.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            // Margins are applied by wrapping the params, giving 15 pixels above and below each
            // button.
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(button.getLayoutParams());
            marginParams.setMargins(0, 15, 0, 15);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginParams);
            button.setLayoutParams(layoutParams);
            // The button id is the level id; updateButtonMessages uses it both as the preferences
            // key and as a 1-based index into levels, which relies on ids running 1, 2, 3 in list
            // order.
            button.setId(level.getLevelId());
            button.setBackgroundColor(ContextCompat.getColor(this, R.color.buttonBackground));
            // Refreshes buttons already in allButtons; the button built in this pass is labelled
            // by the onResume call that follows onCreate.
            updateButtonMessages();
            final Context activity = this;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Level 1 is never locked. For any other level the previous level's count is
                    // read under key levelNum - 1, with a default of -1 so a never-played level
                    // counts as unfinished; e.g. level 3 is locked while key 2 holds less than
                    // level 2's question count.
                    if(levelNum != 1){
                        int previousLevelProgress = dataStore.getInt(Integer.toString(levelNum -1), -1);
                        Level previousLevel = levels.get(levelNum -2);
                        if(previousLevelProgress < previousLevel.getQuestions().size()){
                            Toast.makeText(activity, "This level is locked", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    int levelProgress = dataStore.getInt(levelId, 0);
                    // A count at or above the question count opens the overview; otherwise the
                    // game resumes at the next unsolved question.
                    if(level.getQuestions().size() <= levelProgress){
                        Intent intent = new Intent(activity, LevelOverviewActivity.class);
                        intent.putExtra("level_number", levelNum);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, GameActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("level_number", levelNum);
                        startActivity(intent);
                    }
                }
            });
            allButtons.add(button);
            layout.addView(button);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) button.getLayoutParams();
            ll.gravity = Gravity.CENTER;
            button.setLayoutParams(ll);
        }
        // The interstitial is created only when interstitial_enabled reads exactly true;
        // GameActivity and LevelOverviewActivity only show it.
        if(getString(R.string.interstitial_enabled).equals("true")) {
            AdManager manager = AdManager.getInstance();
            manager.createAd(this, getString(R.string.interstitial_full_screen));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateButtonMessages();
    }

    /**
     * Text colour depends on progress: one for 0, another for partial progress, and a third for a
     * count at or above the total. The label reads LEVEL - n padded by 20 spaces on each side,
     * then a line such as Progress: 3 / 10.
     */
    private void updateButtonMessages() {
        final SharedPreferences dataStore = getApplicationContext().getSharedPreferences(getString(R.string.database_name),MODE_PRIVATE);
        for(Button button : allButtons){
            int levelNum = button.getId();
            Level level = levels.get(levelNum -1);
            int totalQuestions = level.getQuestions().size();
            int progress = dataStore.getInt(Integer.toString(levelNum), 0);
            if(progress == 0){
                button.setTextColor(Color.parseColor("#e74c3c"));
            } else if((progress > 0)  && (progress < totalQuestions)) {
                button.setTextColor(Color.parseColor("#3498db"));
            } else {
                button.setTextColor(Color.parseColor("#2ecc71"));
            }
            button.setText(spaces(20) + "LEVEL - " + levelNum +spaces(20)+ "\nProgress: " + progress + " / " +totalQuestions);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LevelsActivity.this,WelcomeActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a string of count spaces; a count of zero or less gives no spaces.
     */
    private String spaces(int count){
        String s = "";
        for(int i=0; i < count ; i++){
            s=s+" ";
        }
        return s;
    }
}
