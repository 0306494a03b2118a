package d.a.a.c;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for an unnamed dialog library, under its compiled name: a dialog built in code with a
 * coloured header holding the title, a message and one button.
 */
public class a_2 extends Dialog {
    private final TextView title;
    private final TextView message;
    private final Button button;

    public a_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setPadding(32, 32, 32, 32);
        message = new TextView(context);
        message.setPadding(32, 16, 32, 16);
        button = new Button(context);
        button.setId(android.R.id.button1);
        layout.addView(title);
        layout.addView(message);
        layout.addView(button);
        setContentView(layout);
    }

    /** Header colour. */
    public a_2 c(int color) {
        title.setBackgroundColor(color);
        return this;
    }

    public a_2 n(String text) {
        title.setText(text);
        return this;
    }

    public a_2 k(String text) {
        message.setText(text);
        return this;
    }

    /** Button text. */
    public a_2 e(String text) {
        button.setText(text);
        return this;
    }

    /** Button colour. */
    public a_2 d(int color) {
        button.setBackgroundColor(color);
        return this;
    }

    /** Button text colour. */
    public a_2 f(int color) {
        button.setTextColor(color);
        return this;
    }

    public a_2 p(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }
}
