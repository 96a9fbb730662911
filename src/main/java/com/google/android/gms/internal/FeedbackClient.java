/*
 * Connects to a remote feedback service and turns caller-supplied FeedbackOptions into an
 * ErrorReport that it sends there. sendFeedback builds the report through buildReport, which
 * passes the app's cache directory as the temporary directory for attachments, then hands the
 * report to the service interface obtained from zzayb. zzi creates that interface from the raw
 * binder through toFeedbackService, and both descriptor methods return the same interface name.
 * buildErrorReport is static, so it can be used without a connected client.
 */
package com.google.android.gms.internal;

import android.annotation.TargetApi;
import android.app.ApplicationErrorReport;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzl;
import com.google.android.gms.feedback.ErrorReport;
import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.gms.feedback.FileTeleporter;

import java.io.File;
import java.util.Iterator;

public class FeedbackClient extends zzl {
  /**
   * Context kept from construction because buildReport needs it to reach the cache directory.
   */
  private Context mContext;

  public FeedbackClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener, com.google.android.gms.common.internal.zzh clientSettings) {
    super(context, looper, 29, clientSettings, connectionCallbacks, connectionFailedListener);
    this.mContext = context;
  }

  /**
   * The annotation tells Android lint that this method runs only on API level 14 or later, which
   * silences newer-API warnings inside it.
   */
  @TargetApi(14)
  public static ErrorReport buildErrorReport(FeedbackOptions options, File tempDir)
  {
    // With null options, the fresh report is returned unchanged.
    ErrorReport report = new ErrorReport();
    if (options != null)
    {
      // Each option is copied only when it is non-null or non-empty, so otherwise the report keeps
      // its own default; for example a description of "" leaves description untouched, while a
      // category tag of "x" sets categoryTag to "x".
      if ((options.getPsdBundle() != null) && (options.getPsdBundle().size() > 0))
        report.psdBundle = options.getPsdBundle();
      if (!TextUtils.isEmpty(options.getAccountInUse()))
        report.account = options.getAccountInUse();
      if (!TextUtils.isEmpty(options.getDescription()))
        report.description = options.getDescription();
      ApplicationErrorReport.CrashInfo crashInfo = options.getCrashInfo();
      // Crash details are copied field by field from the platform CrashInfo into the report's flat
      // fields.
      if (crashInfo != null)
      {
        report.throwMethodName = crashInfo.throwMethodName;
        report.throwLineNumber = crashInfo.throwLineNumber;
        report.throwClassName = crashInfo.throwClassName;
        report.stackTrace = crashInfo.stackTrace;
        report.exceptionClassName = crashInfo.exceptionClassName;
        report.exceptionMessage = crashInfo.exceptionMessage;
        report.throwFileName = crashInfo.throwFileName;
      }
      if (options.getThemeSettings() != null)
        report.themeSettings = options.getThemeSettings();
      if (!TextUtils.isEmpty(options.getCategoryTag()))
        report.categoryTag = options.getCategoryTag();
      if (!TextUtils.isEmpty(options.getPackageName()))
        report.applicationErrorReport.packageName = options.getPackageName();
      // Attachments are added only when a temporary directory is given, so a null tempDir drops
      // both the bitmap and the file teleporters.
      if ((options.getBitmapTeleporter() != null) && (tempDir != null))
      {
        report.bitmapTeleporter = options.getBitmapTeleporter();
        report.bitmapTeleporter.setTempDir(tempDir);
      }
      if ((options.getFileTeleporters() != null) && (options.getFileTeleporters().size() != 0) && (tempDir != null))
      {
        // Every file teleporter is given the directory before the list is copied into the array,
        // so the array holds those same configured objects.
        Iterator iterator = options.getFileTeleporters().iterator();
        while (iterator.hasNext())
          ((FileTeleporter)iterator.next()).setTempDir(tempDir);
        report.fileTeleporterList = ((FileTeleporter[])options.getFileTeleporters().toArray(new FileTeleporter[options.getFileTeleporters().size()]));
      }
      if (options.getLogOptions() != null)
        report.logOptions = options.getLogOptions();
      // excludePii is copied whenever options are present, even when it is false.
      report.excludePii = options.getExcludePii();
    }
    return report;
  }

  private ErrorReport buildReport(FeedbackOptions options)
  {
    return buildErrorReport(options, this.mContext.getCacheDir());
  }

  /**
   * The report is built on the calling thread before the remote call, and any RemoteException from
   * that call reaches the caller.
   */
  public void sendFeedback(FeedbackOptions options)
    throws RemoteException
  {
    ((zzva)zzayb()).zza(buildReport(options));
  }

  @Override
  protected IInterface zzi(IBinder binder)
  {
    return toFeedbackService(binder);
  }

  protected zzva toFeedbackService(IBinder binder)
  {
    return zzva.zza.zzix(binder);
  }

  @Override
  protected String zzjg()
  {
    return "com.google.android.gms.feedback.internal.IFeedbackService";
  }

  @Override
  protected String zzjh()
  {
    return "com.google.android.gms.feedback.internal.IFeedbackService";
  }
}
