/*
 * Shows one question of a level as a picture, deals its shuffled letters as tiles into three hint
 * rows, and builds one blank answer slot per letter. Taps move a tile's letter into the first
 * empty slot, and taps on a filled slot send its letter back as a new tile. Progress per level is
 * kept in shared preferences under the level id as the count of solved questions, and the question
 * shown is that count plus one. Once every slot is filled, the guess is judged: a right answer
 * saves progress and opens the next question or the levels list, and a wrong one restarts the
 * screen. A help context menu spends the stored chancesLeft to reveal the answer, opens a link, or
 * shares the level; interstitial ads appear on some question numbers through AdManager.
 */
package com.brarovio.tollywood.guesstelugumovie;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GameActivity extends AppCompatActivity {
    ImageButton helpButton;
    /**
     * Preferences holding per-level solved counts keyed by level id, plus chancesLeft; opened in
     * onCreate and read by the tile handlers and the help menu.
     */
    SharedPreferences dataStore;
    SharedPreferences.Editor dataStoreEditor;
    //Answer to get from Context Menu
    String answer;
    /**
     * Action bar title text, reused in the ask-friend share message.
     */
    String title;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Context context = getApplicationContext();
        final Intent intent = getIntent();
        dataStore = getApplicationContext().getSharedPreferences(getString(R.string.database_name), MODE_PRIVATE);
        dataStoreEditor = dataStore.edit();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        loadAds();
        final List<Level> levels = LevelsConfig.getLevels(context);
        // Level number is 1-based; it is -1 when the extra is absent.
        final int levelNum = intent.getIntExtra("level_number", -1);
        final Level level = levels.get(levelNum - 1);
        final String levelId = Integer.toString(level.getLevelId());
        // The stored value is the count of solved questions in this level, so 0 gives question 1;
        // e.g. a stored 3 loads the fourth question, at index 3.
        final int questionNumber = dataStore.getInt(levelId, 0) + 1;
        final Question question = level.getQuestions().get(questionNumber - 1);
        final int totalQuestions = level.getQuestions().size();
        if (levelNum > levels.size()) {
            Toast.makeText(context, "You have completed all levels", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LevelsActivity.class));
        } else {
            actionBarSetup("Level: " + levelId + ", Question:" + questionNumber);
            imageButtonsSetup(context);
            // The drawable name joins q, the level id and the question number, e.g. level 2
            // question 5 gives q25; getIdentifier returns 0 when no such drawable exists.
            String imageName = "q" + level.getLevelId() + question.getQuestionNumber();
            int resID = getResources().getIdentifier(imageName, "drawable", getPackageName());
            ImageView img = (ImageView) findViewById(R.id.imageView);
            img.setImageResource(resID);
            // The picture is also set as the background only when the image_background string
            // resource reads exactly true.
            if (getString(R.string.image_background).equals("true")) {
                img.setBackgroundResource(resID);
            }
            // Answer slots in order; the tile listeners share this list to find the next empty
            // slot and to assemble the guess.
            final List<TextView> inputFields = new ArrayList<TextView>();
            AtomicInteger totalCount = new AtomicInteger();
            final LinearLayout hintLayout1 = (LinearLayout) findViewById(R.id.hintLayout1);
            final LinearLayout hintLayout2 = (LinearLayout) findViewById(R.id.hintLayout2);
            final LinearLayout hintLayout3 = (LinearLayout) findViewById(R.id.hintLayout3);
            final List<LinearLayout> hintLayouts = Arrays.asList(hintLayout1, hintLayout2, hintLayout3);
            answer = question.getAnswer();
            List<String> chars = CommonUtils.shuffledAnswer(question.getAnswer());
            // Each non-space shuffled letter becomes a tile, dealt round-robin into the three hint
            // rows by its index, e.g. index 4 lands in the second row because 4 % 3 is 1.
            for (int j = 0; j < chars.size(); j++) {
                final String c = chars.get(j);
                if (!chars.get(j).equals(" ")) {
                    addInputChar(context, dataStore, dataStoreEditor, levelNum, levelId, questionNumber, question, totalQuestions, inputFields, hintLayouts.get(j % 3), c);
                }
            }
            final LinearLayout answerLayout1 = (LinearLayout) findViewById(R.id.answerLayout1);
            final LinearLayout answerLayout2 = (LinearLayout) findViewById(R.id.answerLayout2);
            // Slots go into the first answer row until the first space; every space switches to
            // the second row, so any later word stays there too.
            LinearLayout answerLayout = answerLayout1;
            for (int i = 0; i < question.getAnswer().length(); i++) {
                // A letter taken back from this slot returns to the row given by the slot position
                // mod 3, not to the row it came from.
                final int hintLayoutIndex = i % 3;
                if (question.getAnswer().toCharArray()[i] == ' ') {
                    answerLayout = answerLayout2;
                } else {
                    final TextView textView = new TextView(this);
                    textView.setPadding(15, 0, 15, 0);
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setBackgroundResource(R.drawable.blacktext);
                    // Two spaces mark a slot as empty; the emptiness checks test the trimmed text.
                    textView.setText("  ");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView currentView = (TextView) v;
                            String c = currentView.getText().toString().trim();
                            // Tapping a filled slot clears it and recreates the letter as a new
                            // tile; tapping an empty slot does nothing.
                            if (c != null && !c.isEmpty()) {
                                CommonUtils.playSound(2);
                                currentView.setText("  ");
                                addInputChar(context, dataStore, dataStoreEditor, levelNum, levelId, questionNumber, question, totalQuestions, inputFields, hintLayouts.get(hintLayoutIndex), c);
                            }
                        }
                    });
                    answerLayout.addView(textView);
                    // Spacer between slots; it is not added to inputFields, so it never counts as
                    // a slot.
                    TextView dummy = new TextView(this);
                    dummy.setText("  ");
                    answerLayout.addView(dummy);
                    inputFields.add(textView);
                }
            }
            // The interstitial_in_game resource sets how many ads are spread over the level's
            // questions.
            showFullScreenAd(totalQuestions, questionNumber, Integer.parseInt(getString(R.string.interstitial_in_game)));
        }
    }

    /**
     * Adds one clickable letter tile to the given row. Tapping it copies the letter into the first
     * empty slot and removes the tile, and once the filled count equals the slot count the guess
     * is judged. The other parameters carry the question context the handler needs to save
     * progress and choose the next screen.
     */
    private void addInputChar(final Context context, final SharedPreferences dataStore, final SharedPreferences.Editor dataStoreEditor, final int levelNum, final String levelId, final int questionNumber, final Question question, final int totalQuestions, final List<TextView> inputFields, final LinearLayout hintLayout, String c) {
        TextView textView = new TextView(this);
        textView.setPadding(20, 0, 20, 0);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        textView.setBackgroundResource(R.drawable.backtext);
        // The upper-cased letter is padded with a space on each side; the handler trims it before
        // putting it in a slot.
        textView.setText(" " + c.toUpperCase().trim() + " ");
        TextView dummy = new TextView(this);
        dummy.setText("  ");
        hintLayout.addView(dummy);
        hintLayout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.playSound(1);
                TextView currentView = (TextView) v;
                String letter = currentView.getText().toString();
                TextView firstEmptyField = getFirstEmptyField(inputFields);
                firstEmptyField.setTextColor(Color.WHITE);
                firstEmptyField.setText(letter.trim());
                // Only the tile leaves the row; the spacer added before it stays.
                hintLayout.removeViewInLayout(v);
                // The guess is judged only when every slot holds a letter.
                if (inputFields.size() == getAnswerLength(inputFields)) {
                    String givenAnswer = getAnswer(inputFields);
                    String toastMessage = "Perfect !!!";
                    if (correctAnswer(givenAnswer, question.getAnswer())) {
                        CommonUtils.playSound(3);
                        // Saves this question's number as the solved count so the next onCreate
                        // loads the following question; commit writes synchronously before the
                        // check below reads it back.
                        dataStoreEditor.putInt(levelId, questionNumber);
                        dataStoreEditor.commit();
                        // Reaching the level's question count finishes the level; the levels list
                        // opens with CLEAR_TOP so activities above it are cleared.
                        if (dataStore.getInt(levelId, 0) >= totalQuestions) {
                            Toast.makeText(context, "Level " + levelId + " Completed", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, LevelsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return;
                        } else {
                            // A new GameActivity for the same level reads the saved count and
                            // shows the next question.
                            Intent intent = new Intent(context, GameActivity.class);
                            intent.putExtra("level_number", levelNum);
                            startActivity(intent);
                        }
                    } else {
                        CommonUtils.playSound(4);
                        toastMessage = givenAnswer + " is wrong answer, Try again";
                        // A wrong answer restarts this screen with the same intent, which
                        // reshuffles the tiles and empties the slots.
                        finish();
                        startActivity(getIntent());
                    }
                    // Reached by the next-question and wrong-answer paths; the level-complete path
                    // has already returned.
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Returns the first slot whose trimmed text is empty, or the first slot when all are filled.
     */
    private TextView getFirstEmptyField(List<TextView> inputFields) {
        for (TextView v : inputFields) {
            if (v.getText().toString().trim().equals("")) {
                return v;
            }
        }
        return inputFields.get(0);
    }

    /**
     * Counts slots holding a letter; this equals inputFields.size() exactly when the answer is
     * complete.
     */
    private int getAnswerLength(List<TextView> inputFields) {
        int i = 0;
        for (TextView v : inputFields) {
            if (!v.getText().toString().trim().equals("")) {
                i++;
            }
        }
        return i;
    }

    private void loadAds() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Compares ignoring spaces and letter case, e.g. ab c matches ABC.
     */
    private boolean correctAnswer(String userAnswer, String actualAnswer) {
        return userAnswer.replace(" ", "").equalsIgnoreCase(actualAnswer.replace(" ", ""));
    }

    /**
     * Home opens the levels list; refresh restarts this activity with its own intent, which
     * reshuffles the letters.
     */
    private void imageButtonsSetup(final Context context) {
        ImageButton home = (ImageButton) findViewById(R.id.imageButton);
        ImageButton refresh = (ImageButton) findViewById(R.id.imageButton2);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LevelsActivity.class);
                startActivity(intent);
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });
    }

    private void playSound() {
    }

    /**
     * Joins slot texts in slot order; the texts are trimmed letters, so the result holds no spaces
     * between words.
     */
    private String getAnswer(List<TextView> inputFields) {
        String result = "";
        for (TextView textView : inputFields) {
            result += textView.getText();
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void actionBarSetup(String t) {
        title = t;
        ActionBar ab = getSupportActionBar();
        ab.setTitle(title);
        helpButton = (ImageButton) findViewById(R.id.imageButton3);
        registerForContextMenu(helpButton);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.showContextMenu();
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        menu.setHeaderTitle("Choose one option");
        inflater.inflate(R.menu.help_menu, menu);
        int chancesLeft = dataStore.getInt("chancesLeft", 0);
        if (chancesLeft > 0) {
            menu.getItem(0).setTitle("Get Answer - " + dataStore.getInt("chancesLeft", 0) + " Chances Left");
        } else {
            menu.getItem(0).setTitle("Get Answer - No Chances Left");
            menu.getItem(0).setEnabled(false);
        }
        menu.getItem(1).setTitle("Get Answer Online");
        menu.getItem(2).setTitle("Ask Friend");
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.getAnswer:
                //Get answer
                AlertDialog.Builder builder1 = new AlertDialog.Builder(GameActivity.this);
                builder1.setTitle("Answer is:");
                builder1.setMessage(answer.toUpperCase());
                builder1.setCancelable(true);
                builder1.setPositiveButton("Got IT!", null);
                AlertDialog alert11 = builder1.create();
                alert11.show();
                dataStoreEditor.putInt("chancesLeft", dataStore.getInt("chancesLeft", 0) - 1);
                dataStoreEditor.commit();
                return true;
            case R.id.getAnswerOnline:
                //Get answer online
                final String url = getString(R.string.dividapps_app_link);
                // A failure to open the link is ignored.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (ActivityNotFoundException exception) {
                }
                return true;
            case R.id.askFriend:
                //Ask Friend
                final String appUrl = getString(R.string.app_store_link);
                // Shares the current level and question title plus the app store link through the
                // system chooser; any failure is ignored.
                try {
                    Intent askHelp = new Intent(Intent.ACTION_SEND);
                    askHelp.setType("text/plain");
                    askHelp.putExtra(Intent.EXTRA_SUBJECT, "I am stuck at this level, Please help");
                    askHelp.putExtra(Intent.EXTRA_TEXT, "I am stuck at \n" + title + " \nPlease help\n" + appUrl);
                    startActivity(Intent.createChooser(askHelp, "Ask your Friends"));
                } catch (Exception e) {
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Shows an ad when the question number is a multiple of (fullTotal / (totalAds + 1)) + 1; e.g.
     * 10 questions and 2 ads give oneAdEvery 3, so questions 4 and 8 trigger an ad. Nothing is
     * shown when totalAds is zero or less.
     */
    private void showFullScreenAd(int fullTotal, int questionNo, int totalAds) {
        if (totalAds > 0) {
            int oneAdEvery = fullTotal / (totalAds + 1);
            if ((questionNo % (oneAdEvery + 1)) == 0) {
                showFullScreenAd();
            }
        }
    }

    /**
     * Shows the interstitial held by AdManager only if one exists and has finished loading;
     * LevelsActivity creates it.
     */
    private void showFullScreenAd() {
        AdManager manager = AdManager.getInstance();
        InterstitialAd mInterstitialAd = manager.getAd();
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(GameActivity.this, LevelsActivity.class);
        startActivity(intent);
    }
}
