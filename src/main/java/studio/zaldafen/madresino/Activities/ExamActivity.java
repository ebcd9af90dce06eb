/*
 * Runs a timed exam screen that fetches one question at a time for the exam id in the intent. It
 * shows the question text with an optional image or a tap-to-play video, lists four answer
 * choices, and sends the chosen one to the server. A single Handler runnable ticks once per second
 * for the activity's lifetime, counting remainingSeconds down and revealing the answers when it
 * reaches zero. The answered flag is the shared gate: loadQuestion sets it, setupAnswers clears
 * it, and a tap, the timeout or onPause set it again, so each question accepts at most one answer.
 * The next button, the retry button and reloadQuestion all restart the cycle through loadQuestion.
 */
package studio.zaldafen.madresino.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.AnswerRecyclerAdapter;
import studio.zaldafen.madresino.Api.Student.ApiStudentExamQuestion;
import studio.zaldafen.madresino.Api.Student.ApiStudentSetAnswer;
import studio.zaldafen.madresino.Entities.AnswerTable;
import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.AnswerCallback;

public class ExamActivity extends BaseActivity {
    public TextView questionTitle, nextQuestionBtn, countDownText;
    public CircleProgressView timerProgress;
    public RecyclerView answersRecycler;
    public List<AnswerTable> answers;
    public AnswerRecyclerAdapter answersAdapter;
    public RoundedImageView questionImage;
    public VideoView videoView;
    public FrameLayout videoLayout;
    public ProgressBar videoProgress;
    /**
     * remainingSeconds is reset to question.min * 60 when a question loads and again in
     * setupAnswers, so the starting 100 only drives the display until the first question arrives.
     * examId defaults to 0 when the intent has none.
     */
    public int remainingSeconds = 100, examId = 0;
    public LinearLayout loadingLayout, retryLayout, finishedLayout;
    public QuestionTable question;
    public Handler handler;
    /**
     * Blocks answer taps while true. It is true from loadQuestion until setupAnswers builds the
     * choices, and again after a tap, a timeout or onPause.
     */
    public boolean answered = false;
    /**
     * Set once the current question's video has played to the end, so tapping the image no longer
     * replays it; loadQuestion clears it for each new question.
     */
    public boolean videoCompleted;

    // Static entry point for loading the next question
    public static void reloadQuestion(ExamActivity activity) {
        activity.loadQuestion();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0, 0 drops the exit animation, so the screen closes without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler stops the once-per-second runnable, because it only reschedules
        // itself while this field is non-null.
        handler = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        questionTitle = findViewById(R.id.question_title);
        timerProgress = findViewById(R.id.timer_progress);
        videoView = findViewById(R.id.videoView);
        videoLayout = findViewById(R.id.video_layout);
        videoProgress = findViewById(R.id.videoProgress);
        questionImage = findViewById(R.id.question_image);
        examId = getIntent().getIntExtra("exam_id", 0);
        answersRecycler = findViewById(R.id.answers_recycler);
        loadingLayout = findViewById(R.id.loading_layout);
        finishedLayout = findViewById(R.id.finished_layout);
        retryLayout = findViewById(R.id.retry_layout);
        nextQuestionBtn = findViewById(R.id.next_question_btn);
        countDownText = findViewById(R.id.count_down_text);
        answers = new ArrayList<>();
        answersAdapter = new AnswerRecyclerAdapter(new WeakReference<>(this), answers);
        answersRecycler.setAdapter(answersAdapter);
        answersRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemClickSupport.addTo(answersRecycler).setOnItemClickListener((recyclerView, position, v) -> {
            // Only the first tap per question counts: answered is set at once, so later taps or a
            // timeout do nothing until setupAnswers runs again. The tapped row gets state 4, and
            // the server receives the choice numbered 1 to 4, so position 0 is sent as answer 1.
            if (!answered) {
                answered = true;
                answers.get(position).state = 4;
                answersAdapter.notifyDataSetChanged();
                new ApiStudentSetAnswer(new AnswerCallback(ExamActivity.this, position)).setAnswer(examId, question.question_id, (position + 1));
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.finish_back_btn).setOnClickListener(v -> onBackPressed());
        handler = new Handler();
        // Each tick shows the current value first and then decrements it, so with min = 2 the
        // display runs 120, 119 … 1, 0. On the tick that shows 0, an unanswered question is
        // revealed, and because revealAnswers sets answered, the reveal happens only once per
        // question.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timerProgress != null) {
                    timerProgress.setValue(remainingSeconds);
                    countDownText.setText(func.FarsiNum("" + remainingSeconds));
                    if (remainingSeconds > 0)
                        remainingSeconds--;
                    else {
                        if (!answered) {
                            revealAnswers();
                        }
                    }
                }
                if (handler != null)
                    handler.postDelayed(this, 1000);
            }
        });
        questionImage.setOnClickListener(v -> {
            // Plays the video only for mp4 questions that have not yet played through. For such a
            // question the choices stay hidden until playback completes.
            if (question != null && question.main_image_ext.equals("mp4") && !videoCompleted) {
                MediaController mediaController = new MediaController(ExamActivity.this);
                videoView.setMediaController(mediaController);
                Uri uri = Uri.parse(question.main_image_url);
                videoView.setVideoURI(uri);
                videoView.requestFocus();
                videoView.start();
                // The spinner stays visible until the player reports that it is prepared.
                videoProgress.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.VISIBLE);
                videoView.setOnPreparedListener(mp -> {
                    // View updates in the player callbacks run only while active is true.
                    if (active)
                        videoProgress.setVisibility(View.GONE);
                });
                videoView.setOnCompletionListener(mp -> {
                    if (active) {
                        videoCompleted = true;
                        videoView.stopPlayback();
                        videoLayout.setVisibility(View.GONE);
                        questionImage.setVisibility(View.GONE);
                        // setupAnswers restarts the countdown at full length, so the time that ran
                        // during playback is discarded.
                        setupAnswers();
                    }
                });
            }
        });
        // The first question is requested only after the list and timer above are set up; the
        // retry and next buttons repeat the same request.
        loadQuestion();
        findViewById(R.id.retry_btn).setOnClickListener(v -> {
            retryLayout.setVisibility(View.GONE);
            loadQuestion();
        });
        nextQuestionBtn.setOnClickListener(v -> loadQuestion());
    }

    @Override
    public void onPause() {
        // Leaving the screen ends the current question: answers are revealed, and the timer is
        // zeroed and shown as zero, so returning cannot resume the countdown or accept an answer.
        answered = true;
        revealAnswers();
        remainingSeconds = 0;
        timerProgress.setValue(0);
        countDownText.setText("۰");
        answersAdapter.notifyDataSetChanged();
        super.onPause();
    }

    /**
     * Marks every answer with state 3, blocks further taps and shows the next button. It is called
     * on timeout and from onPause.
     */
    public final void revealAnswers() {
        answered = true;
        for (AnswerTable answer : answers) {
            answer.state = 3;
        }
        answersAdapter.notifyDataSetChanged();
        nextQuestionBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading layout and hides the next button, then requests the exam's next question;
     * the delegate below decides what the screen shows afterwards.
     */
    public final void loadQuestion() {
        loadingLayout.setVisibility(View.VISIBLE);
        nextQuestionBtn.setVisibility(View.GONE);
        new ApiStudentExamQuestion(new ApiStudentExamQuestion.getQuestionDelegate() {
            @Override
            public void onSuccess(QuestionTable q) {
                loadingLayout.setVisibility(View.GONE);
                question = q;
                // A null question only hides the loading layout and leaves the rest of the screen
                // as it was.
                if (question != null) {
                    questionTitle.setText(question.info);
                    countDownText.setText(func.FarsiNum("" + question.min * 60));
                    answers.clear();
                    answersAdapter.notifyDataSetChanged();
                    // Taps stay blocked until setupAnswers runs. That happens right away for image
                    // or no-media questions, but only after playback ends for mp4 questions.
                    answered = true;
                    remainingSeconds = question.min * 60;
                    timerProgress.setMaxValue(remainingSeconds);
                    videoCompleted = false;
                    // An empty URL means there is no media, so the image is hidden and the answers
                    // are shown at once.
                    if (!question.main_image_url.equals("")) {
                        questionImage.setVisibility(View.VISIBLE);
                        String type = question.main_image_ext;
                        // jpg, jpeg and png load into the image view with a placeholder and show
                        // the answers immediately. mp4 shows a fixed video thumbnail and waits for
                        // a tap. Any other extension is treated as no media.
                        if (type.equals("jpg") || type.equals("jpeg") || type.equals("png")) {
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.pattern_blue);
                            Glide.with(ExamActivity.this)
                                    .setDefaultRequestOptions(options)
                                    .load(question.main_image_url)
                                    .into(questionImage);
                            setupAnswers();
                        } else if (type.equals("mp4")) {
                            Glide.with(ExamActivity.this)
                                    .load(R.drawable.view_video)
                                    .into(questionImage);
                        } else {
                            questionImage.setVisibility(View.GONE);
                            setupAnswers();
                        }
                    } else {
                        questionImage.setVisibility(View.GONE);
                        setupAnswers();
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A message containing any of these three substrings switches to the finished
                // layout, so no further question is requested. Every other error offers a retry.
                if (message.contains("karname") || message.contains("finish") || message.contains("azmon finished")) {
                    loadingLayout.setVisibility(View.GONE);
                    finishedLayout.setVisibility(View.VISIBLE);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onInvalidToken() {
                // An invalid token logs the user out through the session manager instead of
                // showing an error.
                AppController.getInstance().getSessionManager().logOutUser(ExamActivity.this);
            }

            @Override
            public void onConnectionError() {
                // Connection failures use the same retry layout as ordinary errors.
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        }).getAll(examId);
    }

    /**
     * Builds the four choices from q_1..q_4 and their image URLs, and restarts the countdown at
     * question.min * 60 (3 minutes gives 180). It clears answered last, so taps are accepted only
     * once the list is ready. It requires question to be non-null.
     */
    public final void setupAnswers() {
        remainingSeconds = question.min * 60;
        timerProgress.setMaxValue(remainingSeconds);
        timerProgress.setValue(remainingSeconds);
        // Clearing first keeps the list at exactly four entries no matter how often this runs.
        answers.clear();
        answers.add(new AnswerTable(question.q_1, question.q1_image_url));
        answers.add(new AnswerTable(question.q_2, question.q2_image_url));
        answers.add(new AnswerTable(question.q_3, question.q3_image_url));
        answers.add(new AnswerTable(question.q_4, question.q4_image_url));
        answersAdapter.notifyDataSetChanged();
        answered = false;
    }
}
