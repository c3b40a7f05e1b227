/* Stand-in for the jaydenxiao ExpandableTextView library (not served by a registry): a text shown folded to a few lines, with a toggle under it that unfolds and folds it; the toggle shows only when the text is longer than that. */
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private final TextView contentText;
    private final TextView toggleText;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        contentText.setMaxLines(COLLAPSED_LINES);
        toggleText = new TextView(context);
        toggleText.setGravity(Gravity.END);
        toggleText.setTextColor(0xFF2196F3);
        toggleText.setText("展开");
        toggleText.setVisibility(GONE);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                contentText.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                toggleText.setText(expanded ? "收起" : "展开");
            }
        });
    }

    /** Shows a new text, folded. */
    public void setText(CharSequence text) {
        expanded = false;
        contentText.setMaxLines(COLLAPSED_LINES);
        contentText.setText(text);
        toggleText.setText("展开");
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the text unfolded first, to learn whether it needs the toggle at all.
        toggleText.setVisibility(GONE);
        contentText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean longer = contentText.getLineCount() > COLLAPSED_LINES;
        contentText.setMaxLines(expanded || !longer ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleText.setVisibility(longer ? VISIBLE : GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
