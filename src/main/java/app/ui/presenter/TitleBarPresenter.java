/*
 * Turns title-bar requests into calls on the title bar view: a style picks a matching back icon
 * and title colour, and each visibility flag maps true to VISIBLE and false to INVISIBLE. The
 * retry methods build on each other, so showReTryWithColor sets visibility, then text, then
 * colour.
 */
package app.ui.presenter;

import android.view.View;

import tellavel.cust.android.R;

import app.ui.contract.TitleBarView;

public class TitleBarPresenter implements TitleBarView {
    public static final int STYLE_WHITE = 1;
    public static final int STYLE_BLACK = 2;

    private app.titlebar.TitleBarView view;

    public TitleBarPresenter(app.titlebar.TitleBarView view) {
        this.view = view;
    }

    @Override
    public void setStyle(int style) {
        // Style values other than STYLE_WHITE and STYLE_BLACK leave the icon and colour as they
        // are.
        switch (style) {
            case STYLE_BLACK:
                view.setIvBackImage(R.mipmap.back_black);
                view.setTitleTextColor(R.color.black);
                break;
            case STYLE_WHITE:
                view.setIvBackImage(R.mipmap.back_white);
                view.setTitleTextColor(R.color.white);
                break;
            default:
                break;
        }
    }

    @Override
    public void showBack(boolean visible) {
        if (visible) {
            view.showIvBack(View.VISIBLE);
        } else {
            view.showIvBack(View.INVISIBLE);
        }
    }

    @Override
    public void showTitle(boolean visible, String title) {
        if (visible) {
            // The title text is passed in both branches, so it is updated even when hidden.
            view.showTitle(View.VISIBLE, title);
        } else {
            view.showTitle(View.INVISIBLE, title);
        }
    }

    @Override
    public void showReTry(boolean visible) {
        if (visible) {
            view.showReTry(View.VISIBLE);
        } else {
            view.showReTry(View.INVISIBLE);
        }
    }

    @Override
    public void showReTryWithText(boolean visible, String text) {
        //visible
        showReTry(visible);
        //text
        view.setReTryText(text);
    }

    @Override
    public void showReTryWithColor(boolean visible, String text, int color) {
        // show retry
        showReTryWithText(visible, text);
        // set text color
        view.setReTryTextColor(color);
    }
}
