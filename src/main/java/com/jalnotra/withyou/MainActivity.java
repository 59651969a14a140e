package com.jalnotra.withyou;

import app.widget.WidgetChannelHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity that forwards deep links from new intents to the Flutter side over a method channel.
 */
public final class MainActivity extends FlutterActivity {
    public static final int DEFAULT_FLAG = 0;
    public final String widgetChannel = "com.jalnotra.withyou/rainbow_widget";
    public String pendingDeepLink;
    public MethodChannel channel;

    /**
     * Opens the widget channel to Dart. The link the app was launched with waits in
     * pendingDeepLink until Dart asks for it.
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        super.configureFlutterEngine(flutterEngine);
        this.pendingDeepLink = getIntent().getDataString();
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), this.widgetChannel);
        methodChannel.setMethodCallHandler(new WidgetChannelHandler(this));
        this.channel = methodChannel;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this one rather than the
        // launch intent.
        setIntent(intent);
        String dataString = intent.getDataString();
        // An intent with no data string carries no link, so nothing is kept or sent.
        if (dataString == null) {
            return;
        }
        MethodChannel methodChannel = this.channel;
        // Without a channel yet, the link is kept until one is available.
        if (methodChannel == null) {
            this.pendingDeepLink = dataString;
        } else {
            methodChannel.invokeMethod("openDeepLink", dataString, null);
        }
    }
}
