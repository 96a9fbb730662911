/*
 * Logs every metric it receives and shows a short summary of it as a long toast. Each metric kind
 * that is present rewrites the summary in a fixed order: timer, memory, crash, package, network,
 * jank, Primes stats, then battery. Only the last matching kind is shown. For example, a metric
 * with both timer and jank data shows only the jank text. The toast itself is posted to the main
 * thread.
 */
package com.google.android.libraries.performance.primes.transmitter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;

import logs.proto.wireless.performance.mobile.nano.NetworkEventUsage;
import logs.proto.wireless.performance.mobile.nano.SystemHealthMetric;

/** A {@link MetricTransmitter} impl to transmit metrics as toast. */
public class ToastTransmitter implements MetricTransmitter {
  private final Context context;
  /**
   * Bound to the main looper, so toasts run on the UI thread whichever thread calls send.
   */
  private final Handler handler;

  public ToastTransmitter(Context context) {
    this.context = context;
    this.handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void send(SystemHealthMetric metric) {
    int pid = android.os.Process.myPid();
    // The whole metric is logged with the process id, even though the toast shows only a summary.
    Log.d("ToastTransmitter", "process: " + pid + ", " + metric);
    // Stays empty when no known metric kind is set, and the toast then shows only its prefix.
    String toastString = "";
    if (metric.timerMetric != null && metric.timerMetric.durationMs != null) {
      toastString =
          String.format(
              "Timer metric of duration= %d is recorded for event: %s.",
              metric.timerMetric.durationMs, metric.customEventName);
    }
    if (metric.memoryUsageMetric != null) {
      toastString =
          String.format(
              "Memory metric is recorded, dalvikPss= %d(kb) for ",
              metric.memoryUsageMetric.memoryStats.androidMemoryStats.dalvikPssKb);
      // A nonzero memory event code is shown instead of the custom event name.
      if (metric.memoryUsageMetric.memoryEventCode != 0) {
        toastString +=
            String.format("MemoryEventCode: %s ", metric.memoryUsageMetric.memoryEventCode);
      } else {
        toastString += String.format("event: %s ", metric.customEventName);
      }
      if ((metric.memoryUsageMetric.processStats.androidProcessStats.processName != null)) {
        toastString += "process : " + metric.memoryUsageMetric.processStats.androidProcessStats.processName;
      }
    }
    if (metric.crashMetric != null && metric.crashMetric.hasCrashed) {
      toastString = "Crash event has been recorded";
    }

    if (metric.packageMetric != null) {
      toastString = "Package metric: " + metric.packageMetric.toString();
    }

    // Request and response sizes are summed over all usages, but latency keeps only the last
    // non-null finish time. For example, usages (response 100, request 10, time 30) and (response
    // 200, request null, time 50) give 300, 10 and 50 ms.
    if (metric.networkUsageMetric != null && metric.networkUsageMetric.networkEventUsage != null) {
      long totalResponseBytes = 0;
      long totalRequestBytes = 0;
      long latencyMs = 0;
      for (NetworkEventUsage usage : metric.networkUsageMetric.networkEventUsage) {
        if (usage.responseSizeBytes != null) {
          totalResponseBytes += usage.responseSizeBytes;
        }
        if (usage.requestSizeBytes != null) {
          totalRequestBytes += usage.requestSizeBytes;
        }
        if (usage.timeToResponseDataFinishMs != null) {
          latencyMs = usage.timeToResponseDataFinishMs;
        }
      }
      toastString =
          String.format(
              "Network metric is recorded, total bytes downloaded: %d, total bytes"
                  + " uploaded: %d, latency: %s ms",
              totalResponseBytes, totalRequestBytes, latencyMs);
    }

    if (metric.jankMetric != null) {
      // A null janky frame count gets its own error text instead of the formatted summary.
      if (metric.jankMetric.jankyFrameCount == null) {
        toastString =
            "Jank metric error: Number of janky frames is null for event: "
                + metric.customEventName;
      } else {
        toastString =
            String.format(
                "Jank metric with total number of janky frames: %d, total number of"
                    + " rendered frames: %d, maximum frame render time: %d ms, and total recording"
                    + " time: %d ms recorded for event: %s.",
                metric.jankMetric.jankyFrameCount,
                metric.jankMetric.renderedFrameCount,
                metric.jankMetric.maxFrameRenderTimeMs,
                metric.jankMetric.durationMs,
                metric.customEventName);
      }
    }

    if (metric.primesStats != null) {
      toastString = "PrimesStats event: " + metric.primesStats.primesEvent;
    }

    if (metric.batteryUsageMetric != null) {
      toastString =
          String.format(
              "Battery metric for %d ms",
              metric.batteryUsageMetric.batteryStatsDiff.durationMs.longValue());
    }

    // Called once per metric, after every check has run.
    renderToast(toastString);
  }

  /**
   * The message is posted rather than shown directly, so send never builds the Toast on the
   * caller's thread. Each message gets a fixed prefix.
   */
  private void renderToast(final String message) {
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            Toast.makeText(context, "performance recorded for: " + message, Toast.LENGTH_LONG)
                .show();
          }
        });
  }
}
