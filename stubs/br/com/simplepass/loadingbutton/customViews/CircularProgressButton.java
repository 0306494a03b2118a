package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for a loading-button library that no registry serves, under its compiled names: l()
 * shows a loading state in place of the text, k() and m1() bring the text back.
 */
public class CircularProgressButton extends Button {
    private CharSequence label;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loading: the text gives way to dots. */
    public void l() {
        label = getText();
        setText("···");
    }

    /** Reverts to the button with its text. */
    public void k() {
        if (label != null) {
            setText(label);
        }
    }

    /** Resets to the idle state. */
    public void m1() {
        k();
    }
}
