package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

/**
 * <p>Displays a color picker to the user and allow them to select a color.</p>
 */
public class ColorPickerDialog extends AlertDialog {

    /**
     * Called only when OK is pressed. It is stored without a check, so it must not be null.
     */
    private final OnColorSelectedListener onColorSelectedListener;
    private MultiColorPicker colorPickerView;

    /**
     * <p> A interface that must be implemented by a client in order to receive color change notifications.</p>
     */
    public interface OnColorSelectedListener {
        /**
         * <p>This method is called when the user selects a color using the {@link ColorPickerDialog}.</p>
         *
         * @param color - The selected color.
         */
        void onColorSelected(int color);

    }

    /**
     * <p>Creates a color dialog</p>
     *
     * @param context                 - The context.
     * @param initialColor            - The initial color to be selected.
     * @param onColorSelectedListener - The callback listener.
     */
    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener onColorSelectedListener) {
        super(context);
        this.onColorSelectedListener = onColorSelectedListener;

        // root view.
        RelativeLayout container = new RelativeLayout(context);
        ActionBar.LayoutParams containerParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        // add color picker.
        colorPickerView = new MultiColorPicker(context);
        // The picker starts at initialColor; the dialog keeps no copy and reads the current color
        // back from the view on OK.
        colorPickerView.setColor(initialColor);
        container.addView(colorPickerView, containerParams);

        // ok / cancel buttons.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this.onClickListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this.onClickListener);

        // set the view.
        setView(container);
    }

    /*
     * The listener that will handle the dialog clicks.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        private Dialog alertDialog;

        /**
         * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case BUTTON_POSITIVE:
                    int color = colorPickerView.getColor();
                    // The listener runs before the dismiss, so it sees the dialog still showing.
                    onColorSelectedListener.onColorSelected(color);
                    dialog.dismiss();
                    break;

                case BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };
}
