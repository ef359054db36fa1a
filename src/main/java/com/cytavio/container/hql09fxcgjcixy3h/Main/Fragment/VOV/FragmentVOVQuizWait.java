/*
 * Shows the quiz waiting screen. It only inflates its layout and, when theme colours are stored,
 * paints the background and the title and description text with them. No data is loaded, and no
 * state is kept beyond the view references.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

public class FragmentVOVQuizWait extends Fragment {

    private TextView quizWaitTitleTxtView, quizWaitDescTxtView;
    private RelativeLayout quizWaitRelative;
    private SharedPreferenceUtil sharedPreferenceUtil;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_wait, container, false);

        sharedPreferenceUtil = new SharedPreferenceUtil(getContext());

        quizWaitRelative = view.findViewById(R.id.quizWaitRelative);

        // An empty stored value means no theme background, so the layout default stays.
        // Color.parseColor throws on a string it cannot parse.
        if (!"".equals(sharedPreferenceUtil.getBgColor())) {
            quizWaitRelative.setBackgroundColor(Color.parseColor(sharedPreferenceUtil.getBgColor()));
        }

        quizWaitTitleTxtView = view.findViewById(R.id.quizWaitTitleTxtView);
        quizWaitDescTxtView = view.findViewById(R.id.quizWaitDescTxtView);

        // The text colour is applied to the title and description only when a value is stored.
        if (!"".equals(sharedPreferenceUtil.getBgTextColor())) {
            quizWaitTitleTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
            quizWaitDescTxtView.setTextColor(Color.parseColor(sharedPreferenceUtil.getBgTextColor()));
        }

        return view;
    }
}
