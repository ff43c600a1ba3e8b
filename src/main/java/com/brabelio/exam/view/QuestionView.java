/*
 * Shows one exam question read by id, builds a tappable checkbox for each option, checks the
 * submitted answer and records the result. The constructor loads the Question, then bindViews
 * inflates the layout, applies theme and text size, and builds options from the question's answers
 * string. If a saved Practice holds an earlier answer, submitAnswer replays it; otherwise the
 * explanation panel follows the explainVisible flag. submitAnswer compares the checked option
 * letters with the key, updates the counters through QuestionDao, saves a Practice through
 * PracticeDao, marks the options and notifies the StatusChangeListener. theme, textSize and
 * practice are shared by every method, so they must be set before bindViews runs.
 */
package com.brabelio.exam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelio.exam.R;
import com.brabelio.lib.bean.Practice;
import com.brabelio.lib.bean.Qtype;
import com.brabelio.lib.bean.Question;
import com.brabelio.lib.config.ThemeType;
import com.brabelio.lib.core.AppContext;
import com.brabelio.lib.dao.PracticeDao;
import com.brabelio.lib.dao.QuestionDao;
import com.brabelio.lib.util.Logger;
import com.brabelio.lib.util.ResourceHelper;
import com.brabelio.lib.util.StringUtil;
import com.brabelio.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <h2>练习页面的中的每一题</h2> <br/>
 * 
 * 皮肤代码:<br/>
 * 
 * <pre>
 * ThemeType.DEFAULT // 默认白色
 * ThemeType.HUAIJIU // 褐纸
 * ThemeType.HUYAN // 护眼
 * ThemeType.QINGXIN // 清新
 * ThemeType.ROUMEI // 肉美
 * ThemeType.NIGHT // 夜间
 * </pre>
 * <br/>
 */
public class QuestionView extends LinearLayout {
    /**
     * Holds only the option checkboxes; setTextSize, setTheme, getAnswerResult and showResult cast
     * every child to CheckBox, so nothing else may be added here.
     */
    private LinearLayout optionGroup; // 选项group

    private TextView     questionContent; // 问题
    private TextView     explainTitle; // 解析 标题
    private TextView     explainContent; // 解析 内容
    private LinearLayout explainDetail; // 整个解析区域
    Button               finishedButton; // 提交按钮

    private TextView     questionStatistic; // 题目做对次数与做错次数
    private HardnessView hardnessView; // 难度标记

    private TextView feedback;        // 反馈
    private TextView askAnalysis;     // 求解释
    private View     splitLine1;      // 横线
    private View     splitLine2;      // 横线
    private View     explainColorfulLine; // 圆角 长条

    /**
     * Read by showAnswerInfo when bindViews has no saved answer to replay; refresh resets it to
     * false.
     */
    private boolean  explainVisible  = false; // 是否显示解析信息的
    /**
     * Base size in dip: options use textSize + 1 and the finish button textSize - 2, so 15 gives
     * 16 and 13.
     */
    private int      textSize        = 15;
    /**
     * Read in the first constructor before bindViews; the XML constructor leaves it null, so
     * bindViews stops right after inflating.
     */
    private Question question;

    /**
     * Key used by reload to fetch the question row again; it has package access so it can be set
     * from outside the class.
     */
    int           questionId;                                       // 题目列表对应的id
    /**
     * Paired with the question id both to look up and to save the Practice record, so one question
     * keeps a separate history per source.
     */
    private int   practiceSource;                                   // 题目来源
    /**
     * Used directly as an index into themeBackgrounds, so it must be a valid index into its six
     * entries.
     */
    private int   theme;                                            // 皮肤
    /**
     * Background colours in ThemeType order as listed in the class Javadoc; setTheme looks them up
     * by the theme value.
     */
    private static int[] themeBackgrounds   = { R.color.practice_question_bg_d, R.color.practice_question_bg_old,
            R.color.practice_question_bg_huyan, R.color.practice_question_bg_qingxin, R.color.practice_question_bg_roumei, R.color.practice_question_bg_n };

    /**
     * Filled by buildOptions in the same order as the option views; refresh clears it so a rebuild
     * does not stack a second set.
     */
    private List<CheckBox>                      checkBoxes           = new ArrayList<CheckBox>();
    /**
     * Field initialisers run after super() and before the constructor body, so these listeners
     * exist by the time bindViews calls createOption.
     */
    private OnClickListener                     optionClickListener  = new OptionClickListener(this);
    private OnClickListener                     finishedClickListener = new FinishButtonClickListener(this);
    /**
     * May be null; submitAnswer checks it before each callback and shows a toast instead when no
     * download handler is set.
     */
    StatusChangeListener                        statusListener;
    /**
     * Earlier answer for this question and source, loaded in bindViews; non-null means the
     * question was done before, so its counters are not raised again.
     */
    private Practice                            practice;

    /**
     * question, textSize and theme are all assigned before bindViews because it reads each of them
     * while building the view.
     */
    public QuestionView(Context context, int questionId, int practiceSource,
            int theme, boolean explainVisible, int textSize) {
        super(context);

        this.questionId = questionId;
        this.practiceSource = practiceSource;
        this.theme = theme;
        this.explainVisible = explainVisible;
        this.question = QuestionDao.findById(this.questionId);
        this.textSize = textSize;
        this.bindViews();
    }

    /**
     * Used when the view is inflated from XML; question is still null here, so bindViews only
     * inflates the layout.
     */
    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bindViews();
    }

    /**
     * Re-reads the row only and leaves the widgets as they are; refresh does not query the
     * question again, so call this first when fresh data is needed.
     */
    public void reload() {
        this.question = QuestionDao.findById(this.questionId);
    }

    public Question getTheQuestion() {
        return question;
    }

    // 初始化控件
    private void bindViews() {
        // Inflating with this as root attaches the layout's children to the view; refresh calls
        // removeAllViews first so each rebind starts from one copy.
        inflate(getContext(), R.layout._view_question, this);
        // A view inflated from XML has no question yet: it shows the bare layout until questionId
        // is set and reload and refresh bind one.
        if (question == null) {
            return;
        }

        // Looked up again on every bind, so after a save followed by refresh the stored answer is
        // found and replayed.
        practice = PracticeDao.find(question.getId(), practiceSource);

        questionContent = findViewById(R.id.question_content);
        optionGroup = findViewById(R.id.radio_group);
        explainContent = findViewById(R.id.explain_content);
        explainDetail = findViewById(R.id.explain_detail);
        finishedButton = findViewById(R.id.question_finished_btn);
        explainTitle = findViewById(R.id.explain_title);
        feedback = findViewById(R.id.feedback);
        askAnalysis = findViewById(R.id.ask_analysis);
        questionStatistic = findViewById(R.id.question_statistic);
        explainColorfulLine = findViewById(R.id.explain_colorful_line);
        splitLine1 = findViewById(R.id.split_line1);
        splitLine2 = findViewById(R.id.split_line2);
        hardnessView = findViewById(R.id.question_hardness);

        // Options and button may have been disabled by an earlier result; a fresh bind enables the
        // button again.
        finishedButton.setEnabled(true);
        optionGroup.removeAllViews();
        // Applied before buildOptions, so the loop over options in setTheme finds none yet;
        // createOption applies the theme to each option it makes.
        this.setTheme(this.theme);
        this.setTextSize(textSize);

        questionContent.setText(this.question.getSubject()); // 显示问题
        ToastUtil.applyStyle(getContext(), questionContent);
        // Must run before the history check, since submitAnswer reads the checked state that
        // buildOptions restores from the saved answer.
        buildOptions();
        // A saved non-empty answer is pushed through the normal submit path, so options are marked
        // and the explanation shows as on the first try.
        if (practice != null && !StringUtil.isEmpty(practice.getMy_answer())) {
            Logger.log("发现了做题的历史记录");
            // 显示之前做过的的题目
            submitAnswer();
        } else {
            // No history: the explanation area is shown or hidden according to the flag given to
            // the constructor.
            showAnswerInfo(explainVisible);
        }

        // 点击的是解析
        explainContent.setOnClickListener(new ExplainContentClickListener(this));

        // The click listeners get this view so they can work on the current question and its
        // state.
        feedback.setOnClickListener(new FeedbackClickListener(this));

        askAnalysis.setOnClickListener(new AnalysisClickListener(this));
    }

    /**
     * Only for a bound view: it writes to the question, explanation, option and button widgets
     * that bindViews looks up.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.questionContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize); // 显示问题
        this.explainContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);

        // Covers options already built; options made later get the same textSize + 1 in
        // createOption.
        for (int index = 0; index < this.optionGroup.getChildCount(); index++) {
            ((CheckBox) this.optionGroup.getChildAt(index)).setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    this.textSize + 1);
        }

        this.finishedButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize - 2);
    }

    /**
     * 构建问题选项
     */
    private void buildOptions() {
        // Option-based types parse letters out of the answers string; judgment gets fixed A/B
        // options; short answer gets none and is done through the finish button.
        if (this.question.getTypeId() == Qtype.SINGLE_SELECT // 单选
                || this.question.getTypeId() == Qtype.SINGLE_SELECT_SAME_ANSWERS // 共用选项单选
                || this.question.getTypeId() == Qtype.SINGLE_SELECT_SAME_QUESTION // 共用题干单选
                || this.question.getTypeId() == Qtype.MULTI_SELECT // 多选
                || this.question.getTypeId() == Qtype.CASE_ANALYSIS
        // 案例分析题
        ) {
            // 选项解析
            Logger.log("原始选项:" + this.question.getAnswers());

            Pattern p = Pattern.compile("@([A-Z])\\.(.+?)(?=(@([A-Z])\\.)|$)");
            Matcher m = p.matcher(this.question.getAnswers());
            CheckBox aBox = null;
            while (m.find()) {
                // An option starts checked when the saved answer contains its letter, ignoring
                // case; a saved "AC" checks A and C and leaves B and D clear.
                aBox = createOption(m.group(1), m.group(2), practice != null
                        && practice.getMy_answer().toLowerCase()
                                .contains(m.group(1).toLowerCase()));
                checkBoxes.add(aBox);
                optionGroup.addView(aBox);
            }

        } else if (this.question.getTypeId() == Qtype.JUDGMENT) {
            // 判断题
            CheckBox aBox = createOption("A", "正确", practice != null
                    && practice.getMy_answer().toLowerCase().contains("a"));
            checkBoxes.add(aBox);
            optionGroup.addView(aBox);

            CheckBox bBox = createOption("B", "错误", practice != null
                    && practice.getMy_answer().toLowerCase().contains("b"));
            checkBoxes.add(bBox);
            optionGroup.addView(bBox);
        }

        // Multi-answer types need an explicit submit, so the button is shown for them.
        if (this.question.getTypeId() == Qtype.MULTI_SELECT
                || this.question.getTypeId() == Qtype.CASE_ANALYSIS) {
            // 多选
            finishedButton.setVisibility(View.VISIBLE);
        } else if (this.question.getTypeId() == Qtype.SHORT_ANSWER) {
            // 简答题
            finishedButton.setVisibility(View.VISIBLE);
            // Short-answer questions have nothing to select; the button only reveals the answer
            // and analysis.
            finishedButton.setText("查看答案与解析");
        } else {
            finishedButton.setVisibility(View.GONE);
        }

        // Set on each rebuild because refresh inflates a new button.
        this.finishedButton.setOnClickListener(this.finishedClickListener);
    }

    // 是否登陆
    private boolean isLoggedIn() {
        // The view is built with an activity's context, so the AppContext is its application.
        return ((AppContext) this.getContext().getApplicationContext()).getLoginUser() != null;
    }

    /**
     * 显示 问题答案解析和统计数字
     */
    public void showAnswerInfo(boolean explainVisible) {
        // Also updates the stored flag, so a later rebind of the same view keeps using the last
        // value given here.
        this.explainVisible = explainVisible;
        // Counters come from the question as it is now, so call after QuestionDao.update for new
        // values to appear.
        questionStatistic.setText(Html.fromHtml("做对"
                + question.getRight_times() + "次，<font color=red>做错"
                + question.getWrong_times() + "次</font>"));

        // 难点
        hardnessView.setHardness(StringUtil.parseFloat(question.getHardness(), 2.0F));

        // The key and a newline are prepended to the analysis in both logged-in cases below.
        String answer = "答案:" + question.getQuestionAnswer() + "\n";

        if (this.isLoggedIn()) {
            // An analysis that is empty or only "略" after trimming, in any case, is treated as
            // absent and replaced by a prompt to use 「求解释」.
            if (!StringUtil.isEmpty(question.getAnalysis())
                    && !question.getAnalysis().trim()
                            .equalsIgnoreCase("略")) {
                // 登陆用户
                explainContent.setText(answer + question.getAnalysis());
            } else {
                explainContent.setText(answer + "不理解,可以点击 「求解释」.");
            }

        } else {
            // 未登陆用户显示特殊提示语
            String limitText = "<font color='#ff0000'>登陆后才能正常显示答案与解析哦,点击这里登陆吧!</font>";
            // Without a login user the answer key is not shown at all; only the red HTML prompt is
            // set.
            explainContent.setText(Html.fromHtml(limitText));
        }

        ToastUtil.applyStyle(getContext(), explainContent);

        // The statistic, hardness and text above are filled in even when the panel stays hidden,
        // so showing it later needs no rebuild.
        if (explainVisible) {
            explainDetail.setVisibility(View.VISIBLE);
        } else {
            explainDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Called from bindViews when replaying history; short answers, missing answer data and
     * ordinary checks each take their own branch below.
     */
    final void submitAnswer() {
        // 判断是否是简答题
        if (question.getTypeId() == Qtype.SHORT_ANSWER) {
            // 简答题直接显示答案和解析
            if (StringUtil.isEmpty(question.getAnalysis())) {
                // 没有答案
                if (statusListener != null) {
                    // With no analysis to show, the listener is asked to fetch it; without a
                    // listener the user only gets a toast.
                    statusListener.onDownloadNeeded();
                } else {
                    ToastUtil.show(getContext(), "请下载答案与解析");
                }
            } else {
                // 已经下载
                this.question
                        .setView_times(this.question.getView_times() + 1);
                // Saved before the panel is shown so the updated view count is persisted; short
                // answers are always recorded as RIGHT with the placeholder answer "OK".
                QuestionDao.update(this.question);
                this.showAnswerInfo(true);
                PracticeDao.save(new Practice(this.question.getId(),
                        this.practiceSource, "OK", Practice.RIGHT));
                if (this.statusListener != null) {
                    this.statusListener.onAnswerRight(this.question);
                }
                // Disabling the button stops a second tap from raising the view count again.
                finishedButton.setEnabled(false);
            }

        } else if (StringUtil.isEmpty(question.getQuestionAnswer())
                && StringUtil.isEmpty(question.getAnalysis())) {
            // Without both key and analysis the answer cannot be checked, so download is requested
            // the same way as above.
            if (statusListener != null) {
                statusListener.onDownloadNeeded();
            } else {
                ToastUtil.show(getContext(), "请下载答案与解析");
            }

        } else {
            // An empty result means nothing is checked; the user is asked to choose and nothing is
            // saved.
            String answer = this.getAnswerResult();
            if (StringUtil.isEmpty(answer)) {
                ToastUtil.show(getContext(), "请选择答案");
            } else {
                String qAnswer = question.getQuestionAnswer();
                Logger.log("答案是:" + qAnswer);
                Logger.log("输入是:" + answer);

                // A plain case-insensitive string match: "AC" matches key "ac" but not "CA", so
                // the key must list letters in the same order as the options appear.
                if (answer.equalsIgnoreCase(qAnswer)) {
                    // 答对了

                    for (int index = 0; index < optionGroup.getChildCount(); index++) {
                        // Only checked options get the correct marker; every option and the button
                        // are disabled so the answer cannot be changed.
                        CheckBox checkBox = (CheckBox) optionGroup
                                .getChildAt(index);
                        if (checkBox.isChecked()) {
                            if (theme == ThemeType.NIGHT) {
                                checkBox.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.kaoshi_exercise_option_t_n_big, 0, 0, 0);
                            } else {
                                checkBox.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.kaoshi_exercise_option_t_d_big, 0, 0, 0);
                            }
                        }
                        checkBox.setEnabled(false);
                        finishedButton.setEnabled(false);
                    }

                    // practice was loaded at bind time, so a replayed or repeated answer does not
                    // raise right_times.
                    if (practice == null) {
                        // 只有此次是第一次做题才会统计
                        question.setRight_times(question.getRight_times() + 1);
                    }

                    // view_times goes up on each call that reaches here, replays included, unlike
                    // the right and wrong counters.
                    question.setView_times(question.getView_times() + 1);
                    QuestionDao.update(question);
                    showAnswerInfo(true);

                    // Saved after the question update; the stored answer is the joined letters,
                    // which a later bind uses to re-check the options.
                    PracticeDao.save(new Practice(question.getId(),
                            practiceSource, answer, Practice.RIGHT));

                    if (statusListener != null) {
                        statusListener.onAnswerRight(question);
                    }
                } else {
                    // 答错了
                    if (practice == null) {
                        // As with right_times, only an answer with no earlier Practice adds to
                        // wrong_times.
                        question.setWrong_times(question.getWrong_times() + 1);
                    }

                    question.setView_times(question.getView_times() + 1);
                    // Both flags are set before the single update below so they are stored
                    // together with the counters.
                    question.setError_exercise(1);
                    question.setSync(0);
                    QuestionDao.update(question);

                    // Marks right and wrong options against the key, then shows the explanation
                    // and disables the button.
                    showResult(qAnswer);

                    PracticeDao.save(new Practice(question.getId(),
                            practiceSource, answer, Practice.WRONG));

                    // The wrong letters are passed along with the question so the listener knows
                    // what was picked.
                    if (statusListener != null) {
                        statusListener.onAnswerWrong(question, answer);
                    }
                }
            }
        }
    }

    /**
     * 获取答案string
     */
    private String getAnswerResult() {
        // Joins the tags of checked options in view order; A and C checked give "AC", and none
        // checked gives "".
        String answer = "";
        for (int index = 0; index < optionGroup.getChildCount(); index++) {
            CheckBox checkBox = (CheckBox) optionGroup.getChildAt(index);
            if (checkBox.isChecked()) {
                answer += checkBox.getTag();
            }
        }
        return answer;
    }

    // 标出正确与错误的选项
    private void showResult(String qAnswer) {
        // An option counts as correct when its tag equals the key or the key contains it; key "AC"
        // marks A and C correct and B and D wrong.
        for (int index = 0; index < optionGroup.getChildCount(); index++) {
            CheckBox checkBox = (CheckBox) optionGroup.getChildAt(index);
            if (((String) checkBox.getTag()).equalsIgnoreCase(qAnswer)
                    || qAnswer.toLowerCase().contains(
                            ((String) checkBox.getTag()).toLowerCase())) {
                Logger.log("选项:" + checkBox.getTag() + " 正确");
                // 如果是正确答案
                if (theme == ThemeType.NIGHT) {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.kaoshi_exercise_option_t_n_big, 0, 0, 0);
                } else {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.kaoshi_exercise_option_t_d_big, 0, 0, 0);
                }
            } else {
                Logger.log("选项:" + checkBox.getTag() + " 错误");
                // 如果是答错的答案
                if (theme == ThemeType.NIGHT) {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.kaoshi_exercise_option_f_n_big, 0, 0, 0);
                } else {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.kaoshi_exercise_option_f_d_big, 0, 0, 0);
                }
            }
            // Every option is disabled, not only the ones marked wrong.
            checkBox.setEnabled(false);
        }
        showAnswerInfo(true);
        finishedButton.setEnabled(false);
    }

    /**
     * Builds one option from its letter and text, with the theme's text colour and a letter icon
     * named from letter and theme; the letter is kept as the tag that answer checking and theming
     * read later.
     */
    @SuppressLint("DefaultLocale")
    // 产生一个选项checkBox
    private CheckBox createOption(String option, String optionTitle,
            boolean isChecked) {
        // 自定义样式
        CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext())
                .inflate(R.layout._view_question_answer_item, null);
        checkBox.setText(optionTitle);
        ToastUtil.applyStyle(getContext(), checkBox);

        // Same textSize + 1 rule that setTextSize applies to existing options.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                this.textSize + 1);
        checkBox.setChecked(isChecked);

        // A theme value matching no branch below keeps the "default" prefix and the text colour
        // from the item layout.
        String backgroundPrefix = "default";
        if (this.theme == ThemeType.DEFAULT) {
            checkBox.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_default));
            backgroundPrefix = "default";
        } else if (this.theme == ThemeType.HUAIJIU) {
            checkBox.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_huaijiu));
            backgroundPrefix = "huaijiu";
        } else if (this.theme == ThemeType.HUYAN) {
            checkBox.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_huyan));
            backgroundPrefix = "huyan";
        } else if (this.theme == ThemeType.QINGXIN) {
            checkBox.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_qingxin));
            backgroundPrefix = "qingxin";
        } else if (this.theme == ThemeType.ROUMEI) {
            checkBox.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_roumei));
            backgroundPrefix = "roumei";
        } else if (this.theme == ThemeType.NIGHT) {
            backgroundPrefix = "yejian";
            checkBox.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_n));
        }

        // Letter and theme give the drawable name, e.g. "b" under HUYAN gives
        // "exercise_option_b_huyan_big"; the night theme uses "yejian".
        String resName = "exercise_option_" + option.toLowerCase() + "_"
                + backgroundPrefix + "_big";

        // Drawables are looked up by name, so each letter and theme pair needs a drawable with the
        // matching name.
        int resId = ResourceHelper.getDrawableId(getContext(), resName);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(resId), null, null, null);

        // The tag must be the plain letter string: getAnswerResult joins it and showResult and
        // setTheme cast it to String.
        checkBox.setTag(option);
        checkBox.setOnClickListener(optionClickListener);
        return checkBox;
    }

    /**
     * Restyles a bound view for a theme: background, hardness view, option colours and icons, then
     * text and colours of the remaining widgets.
     */
    @SuppressLint("ResourceAsColor")
    public void setTheme(int theme) {
        this.theme = theme;

        // 主界面背景
        LinearLayout question_bg = findViewById(R.id.question_bg);
        // The theme value is the array index, so it must stay within the six backgrounds.
        question_bg.setBackgroundResource(themeBackgrounds[this.theme]);
        hardnessView.setTheme(this.theme);

        // 选项背景
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            // Resets each option's letter icon, so applying a theme after showResult replaces the
            // right and wrong markers with plain letter icons.
            CheckBox checkBox = (CheckBox) optionGroup.getChildAt(i);

            String backgroundPrefix = "default";
            if (this.theme == ThemeType.DEFAULT) {
                backgroundPrefix = "default";
                checkBox.setTextColor(getResources().getColorStateList(
                        R.color.question_radio_text_default));
            } else if (this.theme == ThemeType.HUAIJIU) {
                backgroundPrefix = "huaijiu";
                checkBox.setTextColor(getResources().getColorStateList(
                        R.color.question_radio_text_huaijiu));
            } else if (this.theme == ThemeType.HUYAN) {
                backgroundPrefix = "huyan";
                checkBox.setTextColor(getResources().getColorStateList(
                        R.color.question_radio_text_huyan));
            } else if (this.theme == ThemeType.QINGXIN) {
                backgroundPrefix = "qingxin";
                checkBox.setTextColor(getResources().getColorStateList(
                        R.color.question_radio_text_qingxin));
            } else if (this.theme == ThemeType.ROUMEI) {
                backgroundPrefix = "roumei";
                checkBox.setTextColor(getResources().getColorStateList(
                        R.color.question_radio_text_roumei));
            } else if (this.theme == ThemeType.NIGHT) {
                backgroundPrefix = "yejian";
                checkBox.setTextColor(getResources().getColorStateList(
                        R.color.question_radio_text_n));
            }

            // Built the same way as in createOption, from the option's tag.
            String resName = "exercise_option_"
                    + ((String) checkBox.getTag()).toLowerCase() + "_"
                    + backgroundPrefix + "_big";
            int resId = ResourceHelper.getDrawableId(getContext(), resName);
            checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(resId), null, null, null);
        }

        // Only the night theme gets its own question colours and button text colour; every other
        // theme shares the day values.
        if (this.theme == ThemeType.NIGHT) {
            ColorStateList colors = getResources().getColorStateList(
                    R.color.practice_question_text_color_n);
            questionContent.setTextColor(colors);

            finishedButton.setTextColor(Color.parseColor("#ff999999"));
        } else {
            ColorStateList colors = getResources().getColorStateList(
                    R.color.practice_question_text_color_d);
            questionContent.setTextColor(colors);
            finishedButton.setTextColor(Color.parseColor("#ffffffff"));
        }

        // One branch per theme sets the explanation header, link colours, panel and line colours
        // and the button background; a value matching none leaves these widgets as they were.
        if (this.theme == ThemeType.DEFAULT) {
            explainTitle
                    .setBackgroundResource(R.drawable.kaoshi_explain_title_bg_default);
            feedback.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_default));
            askAnalysis.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_default));
            explainDetail.setBackgroundColor(Color.parseColor("#fffffbf2"));
            explainContent.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_default));
            explainColorfulLine.setBackgroundColor(Color.parseColor("#fffffbf2"));
            splitLine1.setBackgroundColor(Color.parseColor("#ffdcd3c6"));
            splitLine2.setBackgroundColor(Color.parseColor("#ffdcd3c6"));

            finishedButton
                    .setBackgroundResource(R.drawable.practice_more_option_share_default);

        } else if (this.theme == ThemeType.HUAIJIU) {
            explainTitle
                    .setBackgroundResource(R.drawable.kaoshi_explain_title_bg_huaijiu);
            feedback.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_huaijiu));
            askAnalysis.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_huaijiu));
            explainDetail.setBackgroundColor(Color.parseColor("#fff8f3eb"));
            explainContent.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_huaijiu));

            explainColorfulLine.setBackgroundColor(Color.parseColor("#ffdcd3c6"));
            splitLine1.setBackgroundColor(Color.parseColor("#ffdcd3c6"));
            splitLine2.setBackgroundColor(Color.parseColor("#ffdcd3c6"));

            finishedButton
                    .setBackgroundResource(R.drawable.practice_more_option_share_huaijiu);

        } else if (this.theme == ThemeType.HUYAN) {
            explainTitle
                    .setBackgroundResource(R.drawable.kaoshi_explain_title_bg_huyan);
            feedback.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_huyan));
            askAnalysis.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_huyan));
            explainDetail.setBackgroundColor(Color.parseColor("#ffe6f3f7"));
            explainContent.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_huyan));

            explainColorfulLine.setBackgroundColor(Color.parseColor("#ffabd0dd"));
            splitLine1.setBackgroundColor(Color.parseColor("#ffabd0dd"));
            splitLine2.setBackgroundColor(Color.parseColor("#ffabd0dd"));

            finishedButton
                    .setBackgroundResource(R.drawable.practice_more_option_share_huyan);

        } else if (this.theme == ThemeType.QINGXIN) {
            explainTitle
                    .setBackgroundResource(R.drawable.kaoshi_explain_title_bg_qingxin);
            feedback.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_qingxin));
            askAnalysis.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_qingxin));

            explainDetail.setBackgroundColor(Color.parseColor("#ffe8f8ed"));
            explainContent.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_qingxin));

            explainColorfulLine.setBackgroundColor(Color.parseColor("#ffd3e5d9"));
            splitLine1.setBackgroundColor(Color.parseColor("#ffd3e5d9"));
            splitLine2.setBackgroundColor(Color.parseColor("#ffd3e5d9"));

            finishedButton
                    .setBackgroundResource(R.drawable.practice_more_option_share_qingxin);

        } else if (this.theme == ThemeType.ROUMEI) {
            explainTitle
                    .setBackgroundResource(R.drawable.kaoshi_explain_title_bg_roumei);
            feedback.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_roumei));
            askAnalysis.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_roumei));

            explainDetail.setBackgroundColor(Color.parseColor("#fff3ebf7"));
            explainContent.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_roumei));

            explainColorfulLine.setBackgroundColor(Color.parseColor("#ffd8c4e1"));
            splitLine1.setBackgroundColor(Color.parseColor("#ffd8c4e1"));
            splitLine2.setBackgroundColor(Color.parseColor("#ffd8c4e1"));

            finishedButton
                    .setBackgroundResource(R.drawable.practice_more_option_share_roumei);

        } else if (this.theme == ThemeType.NIGHT) {
            explainTitle
                    .setBackgroundResource(R.drawable.kaoshi_explain_title_bg_night);
            feedback.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_n));
            askAnalysis.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_n));

            explainDetail.setBackgroundColor(Color.parseColor("#ff1d232f"));
            explainContent.setTextColor(getResources().getColorStateList(
                    R.color.question_radio_text_n));

            explainColorfulLine.setBackgroundColor(Color.parseColor("#ff282f3a"));
            splitLine1.setBackgroundColor(Color.parseColor("#ff282f3a"));
            splitLine2.setBackgroundColor(Color.parseColor("#ff282f3a"));

            finishedButton
                    .setBackgroundResource(R.drawable.practice_more_option_share_night);
        }
    }

    // 隐藏解析并重新初始化
    public void refresh() {
        // The explanation is hidden after a refresh unless a saved answer is replayed, because
        // submitAnswer shows it again.
        explainVisible = false;
        // Clears the inflated layout so bindViews can inflate a fresh copy without duplicates.
        removeAllViews();
        // buildOptions only appends, so the list must be emptied before the rebuild.
        checkBoxes.clear();
        bindViews();
    }

    /**
     * Replaces any earlier listener; pass null to fall back to the toast messages in submitAnswer.
     */
    public void setOnStatusChangeListener(StatusChangeListener listener) {
        this.statusListener = listener;
    }

    /**
     * 做题状态变化监听器
     */
    public interface StatusChangeListener {
        /**
         * Callbacks for answer outcomes and display changes; submitAnswer calls onAnswerRight,
         * onAnswerWrong and onDownloadNeeded on the UI thread that handles the click.
         */
        void onAnswerRight(Question question);

        void onAnswerWrong(Question question, String wrongAnswer);

        void onThemeChanged(int theme);

        void onTextSizeChanged(int textSize);

        void onStatusReset();

        /**
         * Sent when the answer key or the analysis needed for checking is missing locally.
         */
        void onDownloadNeeded();
    }
}
