/*
 * Turns a boolean into the back icon's visibility: true gives VISIBLE and false gives INVISIBLE,
 * which hides the icon but keeps its space in the layout.
 */
package app.ui.presenter;

import android.view.View;

import app.titlebar.TitleBarVisibilityView;
import app.ui.contract.BackButtonView;

public class BackButtonPresenter implements BackButtonView {

    private TitleBarVisibilityView view;

    public BackButtonPresenter(TitleBarVisibilityView view){
        this.view=view;
    }

    @Override
    public void setBackVisible(boolean visible) {
        if(visible){
            view.setIvBackVisible(View.VISIBLE);
        }
        else {
            view.setIvBackVisible(View.INVISIBLE);
        }
    }
}
