/*
 * Base for the app's fragments. onCreate caches the host activity and applies the saved "Language"
 * preference, 0 when unset, before any view exists. onCreateView inflates the layout named by the
 * subclass's getLayoutId. When inflation throws, it reports the error, shows a CameraErrorDialog,
 * returns null and sets hasError, which subclasses check before touching views.
 */
package com.Garreza.Camera.MX.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Garreza.Camera.MX.data.PrefsStore;
import com.Garreza.common.CrashReporter;
import com.Garreza.common.CameraErrorDialog;
import com.Garreza.common.LanguageUtil;

public abstract class BaseFragment extends Fragment
{
    protected Activity activity;

    protected boolean hasError;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        int language = PrefsStore.getInt(activity, "Language", 0);
        LanguageUtil.applyLanguage(activity, language);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        try
        {
            return inflater.inflate(getLayoutId(), container, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            CrashReporter.report(e);
            hasError = true;
            new CameraErrorDialog(getActivity()).show();
        }
        return null;
    };

    protected abstract int getLayoutId();
}
