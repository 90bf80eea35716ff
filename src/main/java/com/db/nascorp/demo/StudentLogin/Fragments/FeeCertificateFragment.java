/*
 * Loads the logged-in student's fee certificates from the server and lists them as soon as the
 * fragment's view is built. Credentials and the student id are read from the "LoginDetails"
 * preferences, a progress dialog is shown, and an asynchronous Retrofit request is queued. Its
 * callback closes the dialog and then either fills the RecyclerView through
 * AdapterForFeeCertificate or swaps in a no-data background. A missing connection, a failed
 * request or a thrown exception closes the dialog and is reported through a toast, an error dialog
 * or AndroidUtils.handleException.
 */
package com.db.nascorp.demo.StudentLogin.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Entity.Fee.FeeCertificate;
import com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters.AdapterForFeeCertificate;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no fields: the inflated view is handed to the loader, so the callback finds its
 * RecyclerView and parent layout through that captured view after onCreateView has returned.
 */
public class FeeCertificateFragment extends Fragment
{

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View mView = inflater.inflate (R.layout.fragment_fee_certificate, container, false);
        // The request is only queued here, so the view is returned before any data arrives and the
        // list is filled later from the callback.
        mGetStuFeeCertificates(mView);
        return mView;
    }

    private void mGetStuFeeCertificates(View mView)
    {
        try
        {
            // Missing keys fall back to empty strings and sid 0, and these values are sent as they
            // are without any check.
            SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String mUsername = sharedPreferences.getString("Username", "");
            String mPassword = sharedPreferences.getString("Password", "");
            int sid = sharedPreferences.getInt("sid", 0);


            // The dialog opens before the connectivity check, so every branch below has to dismiss
            // it. Making it non-cancellable keeps it up until one of them does.
            SweetAlertDialog pDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getResources().getString (R.string.pleaseWait));
            pDialog.setCancelable(false);
            pDialog.show();
            if (AndroidUtils.isInternetConnected(requireActivity()))
            {
                try
                {
                    // enqueue runs the request in the background, and Retrofit on Android delivers
                    // onResponse or onFailure on the main thread, so the callbacks may touch views
                    // directly.
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getFeeCertificate(mUsername, mPassword, sid).enqueue (new Callback<JsonObject>()
                    {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                        {
                            try
                            {
                                // The dialog is dismissed before the isAdded check, so it closes
                                // even when the fragment has been detached in the meantime.
                                if ( pDialog.isShowing() )
                                {
                                    pDialog.dismissWithAnimation ();
                                }
                                // Once the fragment is detached, requireActivity would throw, so
                                // the callback stops here and leaves the views untouched.
                                if (!isAdded()) return;
                                // Success needs a body whose "status" field equals 1. A body
                                // without that field throws here and is handled by the catch block
                                // below.
                                if (response.body() != null && response.body().get("status").getAsInt() == 1)
                                {
                                    // Gson maps the whole JSON object onto FeeCertificate, and the
                                    // certificate list is read back through getData.
                                    FeeCertificate feeCertificate = new Gson().fromJson(response.body(), FeeCertificate.class);
                                    RecyclerView rv_fee = mView.findViewById(R.id.mRecyclerViewForFeeCertificates);
                                    LinearLayout ll_parent = mView.findViewById(R.id.ll_parent);
                                    // A non-empty list is shown on a white background. A null or
                                    // empty list hides the RecyclerView and shows the no_data
                                    // drawable as the parent's background.
                                    if(feeCertificate != null && feeCertificate.getData() != null && !feeCertificate.getData().isEmpty())
                                    {
                                        rv_fee.setVisibility(View.VISIBLE);
                                        ll_parent.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.white));
                                        LinearLayoutManager manager = new LinearLayoutManager(requireActivity());
                                        rv_fee.setLayoutManager(manager);
                                        rv_fee.setItemAnimator(new DefaultItemAnimator());
                                        rv_fee.setHasFixedSize(true);
                                        AdapterForFeeCertificate adapterForFeeCertificate = new AdapterForFeeCertificate(requireActivity(), feeCertificate.getData(), "Fee");
                                        rv_fee.setAdapter(adapterForFeeCertificate);
                                    }
                                    else
                                    {
                                        rv_fee.setVisibility(View.GONE);
                                        ll_parent.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.no_data));
                                    }
                                }
                                else
                                {
                                    // For a status other than 1, the server's "err" text is shown
                                    // with " !!" appended.
                                    Toast.makeText(requireActivity(), response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show ();
                                }
                            }
                            catch (Exception e)
                            {
                                // Parsing or view errors still close the dialog before the
                                // exception is passed to AndroidUtils.handleException.
                                if ( pDialog.isShowing() )
                                {
                                    pDialog.dismissWithAnimation ();
                                }
                                AndroidUtils.handleException(e);
                            }
                        }
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t)
                        {
                            // On a transport failure the dialog is closed first. The toast is
                            // skipped if the fragment is no longer attached.
                            if ( pDialog.isShowing() )
                            {
                                pDialog.dismissWithAnimation ();
                            }
                            if (!isAdded()) return;
                            Toast.makeText(requireActivity(), getResources().getString (R.string.somethingwentwrong), Toast.LENGTH_SHORT).show ();
                        }
                    });
                }
                catch (Exception e)
                {
                    // This catches exceptions thrown while the Retrofit service or call is being
                    // built or queued, before any callback can run.
                    if ( pDialog.isShowing() )
                    {
                        pDialog.dismissWithAnimation ();
                    }
                    AndroidUtils.handleException(e);
                }
            }
            else
            {
                // Without a connection no request is made: the dialog closes, and a toast and an
                // error dialog are both shown.
                if ( pDialog.isShowing() )
                {
                    pDialog.dismissWithAnimation ();
                }
                Toast.makeText(requireActivity(), getResources().getString (R.string.dataConnectionNO), Toast.LENGTH_SHORT).show ();
                AndroidUtils.errorDialogShow(requireActivity());
            }
        }
        catch (Exception e)
        {
            // The outer catch covers reading preferences and creating the dialog, for example
            // requireActivity throwing when the fragment is not attached.
            AndroidUtils.handleException(e);
        }
    }
}
