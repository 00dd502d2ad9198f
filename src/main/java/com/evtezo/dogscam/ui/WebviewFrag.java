/*
 * Loads a URL from its arguments into a WebView and shows a progress bar until the page finishes;
 * when the network is down it shows a no-connection message instead. The URL is read in onCreate,
 * which runs before onViewCreated uses it. onCreateView also asks a MainActivity or SubActivity
 * host to load its ad.
 */
package com.evtezo.dogscam.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.utility.ShareHelper;

/**
 * A {@link Fragment} that shows a web page in a WebView.
 * Use {@link WebviewFrag#createArguments} to build its arguments.
 */
public class WebviewFrag extends Fragment {

    private static final String ARG_URL = "url";
    private String url;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tvNoInternet)
    TextView tvNoInternet;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;


    /**
     * Arguments must be built this way, because onCreate reads the URL back under the same key.
     */
    public static Bundle createArguments(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        return args;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Without a network nothing is loaded and only the message is shown.
        if (!ShareHelper.getInstance().isNetworkAvailable(getActivity())) {
            tvNoInternet.setVisibility(View.VISIBLE);
        } else {
            tvNoInternet.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // The bar hides when progress reaches 100, the value WebChromeClient reports for a
            // fully loaded page.
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        url = bundle.getString(ARG_URL);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_webview, container, false);
        ButterKnife.bind(this, view);
        // Only these two host types get an ad; any other host activity shows the page without one.
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).loadAd(true);
        }else if(getActivity() instanceof SubActivity){
            ((SubActivity)getActivity()).loadAd(true);
        }
        return view;
    }


}
