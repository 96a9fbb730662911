/*
 * Holds the shared state of Primes and runs its startup once, on a background thread. That thread
 * reads the configurations, starts the metric services, and then drains the tasks that the public
 * API calls queued while startup was still running. Each public call checks the volatile
 * initialized flag. Before startup it queues its work or installs a placeholder, and afterwards it
 * runs only if checkPreconditions passes. shutdown swaps in the no-op transmitter and the DEFAULT
 * configurations and marks the object initialized, so later calls do nothing and no longer queue.
 */
package com.google.android.libraries.performance.primes;

import android.app.Application;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.util.Log;

import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;
import com.google.android.libraries.stitch.util.Preconditions;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import logs.proto.wireless.performance.mobile.nano.MetricExtension;

/**
 * Default Primes API implementation.
 *
 * Initialization runs on a separate background thread. When Primes is not shut down, it reads
 * the configurations, starts the metric services and then runs the tasks queued before
 * initialization finished.
 *
 * This implementation stores all core objects like metricTransmitter, configurationsProvider,
 * application, and serviceFlags. These objects are provided to metric services as dependencies.
 * This implementation also initializes AppLifecycleMonitor at the beginning of initialization
 * to start observing the latest app state. AppLifecycleMonitor is shut down only when primes
 * shuts down.
 */
final class PrimesApiImpl implements PrimesApi {

  private static final String TAG = "Primes";

  private final Application application;
  private final PrimesConfigurationsProvider configurationsProvider;
  private final ServiceFlags serviceFlags;
  /**
   * Assigned from the loaded configurations during background startup, or set to the no-op
   * transmitter by shutdown; until one of those happens it is null.
   */
  private MetricTransmitter metricTransmitter;
  /**
   * These configuration fields stay null until startup or shutdown assigns them, so the API
   * methods read them only behind a check of initialized.
   */
  PrimesMemoryConfigurations memoryConfigs;
  PrimesTimerConfigurations timerConfigs;
  PrimesCrashConfigurations crashConfigs;
  /**
   * Guards the change of initialized together with the task queue, so a task can't be added after
   * startup has stopped accepting new ones.
   */
  private final Object lock = new Object();
  /**
   * Volatile so the fast paths can read it without taking the lock.
   */
  private volatile boolean initialized;
  /**
   * Tasks queued before startup finishes; they are run on the init thread, or dropped if Primes is
   * shut down.
   */
  private final List<Runnable> initBackgroundTaskQueue = new ArrayList<>();
  PrimesNetworkConfigurations networkConfigs;
  PrimesPackageConfigurations packageConfigs;
  PrimesJankConfigurations jankConfigs;

  /**
   * {@link Application} object is necessary for accessing platform APIs.
   */
  PrimesApiImpl(Application application, PrimesConfigurationsProvider configurationsProvider) {
    // Throws below API 16, so PrimesApiProvider checks isPrimesSupported before it constructs this
    // class.
    Preconditions.checkState(isPrimesSupported());
    this.application = application;
    this.configurationsProvider = configurationsProvider;
    this.serviceFlags = ServiceFlags.getInstance();
  }

  /**
   * Schedules initialization on a separate single-thread executor named "Primes-Init", so the
   * calling thread is not blocked by it.
   */
  void scheduleInitialization() {
    ExecutorService initExecutor =
        Executors.newSingleThreadExecutor(
            new ThreadFactory() {
              @Override
              public Thread newThread(Runnable r) {
                Thread primesInitThread = Executors.defaultThreadFactory().newThread(r);
                primesInitThread.setName("Primes-Init");
                return primesInitThread;
              }
            });
    scheduleInitialization(initExecutor);
    // shutdown still lets the task already submitted run, then lets the single thread end once it
    // is idle.
    initExecutor.shutdown();
  }

  /**
   * Schedules initialization on the given executor.
   */
  void scheduleInitialization(ExecutorService initExecutor) {
    try {
      // Called on the caller's thread so the app state is tracked before the background work
      // begins.
      AppLifecycleMonitor.getInstance(application); // Start monitoring app life cycle early.
      initExecutor.submit(new Runnable() {
        @Override public void run() {
          try {
            initializeInBackground();
          } catch (RuntimeException e) {
            Log.w(TAG, "Primes failed to initialized in the background", e);
            // Any runtime failure during startup turns Primes off, which also drops the queued
            // tasks.
            shutdown();
          }
        }
      });
    } catch (RuntimeException re) {
      Log.w(TAG, "Primes failed to initialized", re);
      // A failure before or during submission, such as a rejected submit, also ends in shutdown.
      shutdown();
    }
  }

  private void initializeInBackground() {
    int primesMarkerResValue = R.string.primes_marker;
    Preconditions.checkNotNull(primesMarkerResValue);
    // This call may put the flags into the shut-down state, which is why the next line checks them
    // again.
    serviceFlags.onPrimesInitialized(application);
    if (!serviceFlags.isShutdown()) {
      PrimesConfigurations configs =
          Preconditions.checkNotNull(configurationsProvider.get());
      metricTransmitter = Preconditions.checkNotNull(configs.metricTransmitter);
      memoryConfigs = Preconditions.checkNotNull(configs.memoryConfigurations);
      timerConfigs = Preconditions.checkNotNull(configs.timerConfigurations);
      crashConfigs = Preconditions.checkNotNull(configs.crashConfigurations);
      networkConfigs = Preconditions.checkNotNull(configs.networkConfigurations);
      packageConfigs = Preconditions.checkNotNull(configs.packageConfigurations);
      jankConfigs = Preconditions.checkNotNull(configs.jankConfigurations);
    }
    // Set even when the flags are shut down, so callers stop queuing; checkPreconditions then
    // stays false because of isShutdown.
    synchronized (lock) {
      initialized = true;
    }
    if (!serviceFlags.isShutdown()) {
      serviceFlags.updateFlagsAndRegisterReceiver(application);
      startMetricServices();
      MemoryLeakMetricService.getService(
          metricTransmitter, application, AppLifecycleMonitor.getInstance(application))
          .startMonitoring();
      PrimesHprofFile.deleteHeapDumpIfExists(application);
      // No task is appended once initialized is true, so the queue holds steady during this loop;
      // if Primes is shut down midway, the rest of the tasks are skipped.
      for (Runnable runnable : initBackgroundTaskQueue) {
        if (!checkPreconditions()) {
          break;
        }
        runnable.run();
      }
    }
    // Runs on both paths, so tasks queued behind a shutdown are released without being run.
    initBackgroundTaskQueue.clear();
  }

  void shutdown() {
    serviceFlags.shutdown();
    // Replacing the transmitter and the configurations with disabled defaults means any code that
    // reads them after this sees the metrics turned off.
    metricTransmitter = MetricTransmitter.NOOP_TRANSMITTER;
    memoryConfigs = PrimesMemoryConfigurations.DEFAULT;
    timerConfigs = PrimesTimerConfigurations.DEFAULT;
    crashConfigs = PrimesCrashConfigurations.DEFAULT;
    networkConfigs = PrimesNetworkConfigurations.DEFAULT;
    packageConfigs = PrimesPackageConfigurations.DEFAULT;
    jankConfigs = PrimesJankConfigurations.DEFAULT;
    try {
      AppLifecycleMonitor.shutdownInstance(application);
    } catch (RuntimeException e) {
      Log.w(TAG, "Failed to shutdown app lifecycle monitor");
    }
    synchronized (lock) { // to prevent interleaving with initializeInBackground
      // Marks the object initialized so executeAfterInitialized stops queuing; its
      // checkPreconditions call then fails, and new tasks are ignored.
      initialized = true;
      initBackgroundTaskQueue.clear();
    }
  }

  /**
   * Collects the enabled services first and notifies them only after every one has been decided.
   */
  private void startMetricServices() {
    if (checkPreconditions()) {
      List<PrimesStartupListener> startupListeners = new ArrayList<>();

      if (crashConfigs.isEnabled()) {
        startupListeners.add(
            CrashMetricService.getService(metricTransmitter, application, crashConfigs));
      } else {
        Log.d(TAG, "Crash metric disabled - not registering for startup notifications.");
      }

      if (packageConfigs.isEnabled()) {
        boolean recently = PackageMetricService.skipPackageMetric(application);
        boolean manualCapture = packageConfigs.isManualCapture();
        // The package metric registers only when both values are false; manual capture or a true
        // skipPackageMetric result skips it.
        if (manualCapture || recently) {
          Log.d(TAG,
              new StringBuilder(77)
                  .append("Package metric: not registering on startup - manual / recently: ")
                  .append(manualCapture).append(" / ").append(recently)
                  .toString());
        } else {
          startupListeners.add(new PackageMetricService(application, metricTransmitter));
          Log.d(TAG, "Package metric: registered for startup notifications");
        }
      } else {
        Log.d(TAG, "Package metric disabled.");
      }

      // The battery metric needs both API 24 or later and the experiment flag; on API 23 with the
      // flag on, it still logs as disabled.
      if (VERSION.SDK_INT >= VERSION_CODES.N && serviceFlags.isBatteryExperimentEnabled()) {
        startupListeners.add(BatteryMetricService.getService(metricTransmitter, application));
      } else {
        boolean experimentEnabled = serviceFlags.isBatteryExperimentEnabled();
        Log.d(TAG, new StringBuilder(51)
            .append("Battery metric disabled [experiment_enabled: ")
            .append(experimentEnabled).append("]")
            .toString());
      }

      if (serviceFlags.isMagicEyeLogEnabled()) {
        startupListeners.add(MagicEyeLogService.getService(metricTransmitter, application));
      } else {
        Log.d(TAG, "MagicEye logging metric disabled");
      }

      // Listeners are notified in the order they were added: crash, package, battery, then
      // MagicEye.
      for (PrimesStartupListener listener : startupListeners) {
        listener.onPrimesInitialize();
      }
    }
  }

  /**
   * Runs the task right away once initialized, otherwise queues it for the end of initialization.
   */
  public void executeAfterInitialized(Runnable runnable) {
    // Double-checked: the fast path reads initialized without the lock, then checks again under
    // the lock, because startup may have finished in between. After startup the task runs at once
    // on the caller's thread; before startup it runs later on the init thread.
    Preconditions.checkNotNull(runnable);
    if (initialized) {
      if (checkPreconditions()) {
        runnable.run();
      }
    } else {
      synchronized (lock) {
        if (initialized) {
          if (checkPreconditions()) {
            runnable.run();
          }
        } else {
          initBackgroundTaskQueue.add(runnable);
        }
      }
    }
  }

  @Override
  public void startMemoryMonitor() {
    if (initialized) {
      startMemoryMonitorInternal();
    } else {
      executeAfterInitialized(new Runnable() {
        @Override public void run() {
          startMemoryMonitorInternal();
        }
      });
    }
  }

  /**
   * Memory monitoring starts only when Primes is running and the memory configuration is enabled.
   */
  private void startMemoryMonitorInternal() {
    if (checkPreconditions()) {
      if (memoryConfigs.isEnabled()) {
        MemoryMetricService.getService(metricTransmitter, application, memoryConfigs)
            .startMonitoring();
      }
    }
  }

  @Override
  public void recordNetwork(final NetworkEvent networkEvent) {
    // Null events are ignored, so that nothing null is queued.
    if (networkEvent == null) {
      return;
    }
    if (initialized) {
      recordNetworkInternal(networkEvent);
    } else {
      executeAfterInitialized(new Runnable() {
        @Override public void run() {
          recordNetworkInternal(networkEvent);
        }
      });
    }
  }

  /**
   * Each event goes to the network service built from the current networkConfigs, and only if that
   * configuration is enabled.
   */
  private void recordNetworkInternal(NetworkEvent networkEvent) {
    if (checkPreconditions()) {
      if (networkConfigs.isEnabled()) {
        NetworkMetricService networkService = NetworkMetricService.getService(
            metricTransmitter, application, networkConfigs);
        networkService.recordEvent(networkEvent);
      }
    }
  }

  /**
   * Returns the empty timer until Primes is initialized with timer metric enabled.
   */
  @Override
  public TimerEvent startTimer() {
    // Unlike the other calls this does not queue: a timer started before startup finishes gets
    // EMPTY_TIMER, and stopTimer later ignores it.
    if (initialized) {
      if (checkPreconditions()) {
        if (timerConfigs.isEnabled()) {
          TimerMetricService timerMetricService = TimerMetricService.getService(
              metricTransmitter, application, timerConfigs);
          return timerMetricService.start();
        }
      }
    }
    return TimerEvent.EMPTY_TIMER;
  }

  @Override
  public void stopTimer(TimerEvent event, final String eventName, final boolean cached) {
    stopTimer(event, eventName, cached, null);
  }

  /**
   * Version of stopTimer with an additional experimental `modeExtension` argument.
   */
  public void stopTimer(
      final TimerEvent event,
      final String eventName,
      final boolean cached,
      final MetricExtension modeExtension) {
    // Before startup any real timer is stopped and its recording is queued; after startup it
    // proceeds only while Primes runs with timers enabled.
    if (event != null && !event.equals(TimerEvent.EMPTY_TIMER)
        && (!initialized || (checkPreconditions() && timerConfigs.isEnabled()))) {
      // Record stop time on the calling thread.
      event.stop();
      executeAfterInitialized(
          new Runnable() {
            @Override
            public void run() {
              // Checked again because a timer stopped before startup is recorded only after the
              // configurations are known.
              if (timerConfigs.isEnabled()) {
                TimerMetricService timerMetricService =
                    TimerMetricService.getService(metricTransmitter, application, timerConfigs);
                timerMetricService.recordTimer(event, eventName, cached, modeExtension);
              }
            }
          });
    }
  }

  /**
   * Sets the Primes exception handler as default handler. Before initialization, an early handler
   * is installed that waits briefly for initialization when a crash happens.
   */
  @Override
  public void startCrashMonitor() {
    // After startup, the crash service's handler becomes the default handler only when Primes runs
    // with crashes enabled.
    if (initialized) {
      if (checkPreconditions() && crashConfigs.isEnabled()) {
        CrashMetricService.getService(metricTransmitter, application, crashConfigs)
            .setPrimesExceptionHandlerAsDefaultHandler();
      } else {
        Log.d(TAG, "Primes crash monitoring is not enabled, yet crash monitoring was requested.");
      }
    } else {
      Thread.UncaughtExceptionHandler prevHandler =
          Thread.getDefaultUncaughtExceptionHandler();
      // Before startup, the current default handler is chained behind an early handler, since the
      // crash configuration is not known yet.
      Thread.setDefaultUncaughtExceptionHandler(new EarlyUncaughtExceptionHandler(prevHandler));
    }
  }

  /**
   * Decides at crash time whether Primes should handle the exception or pass it on to the previous
   * handler.
   */
  final class EarlyUncaughtExceptionHandler implements UncaughtExceptionHandler {
    private final UncaughtExceptionHandler prevHandler;

    private EarlyUncaughtExceptionHandler(UncaughtExceptionHandler prevHandler) {
      this.prevHandler = prevHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
      if (!initialized) {
        try {
          // Waits once, for 100 ms, and then goes on whether or not startup has finished.
          Thread.sleep(100);
        } catch (InterruptedException interruptException) {
          Log.w(TAG, "Wait for initialization is interrupted");
          // Sets the interrupt flag again so the thread's interrupted state is kept.
          Thread.currentThread().interrupt();
        }
      }
      // If Primes is not ready or crashes are disabled, the exception goes to the previous
      // handler; if there was none, nothing further happens here.
      if (checkPreconditions() && crashConfigs.isEnabled()) {
        CrashMetricService.getService(metricTransmitter, application, crashConfigs)
            .wrapUncaughtExceptionHandlerWithPrimesHandler(prevHandler)
            .uncaughtException(t, e);
      } else if (prevHandler != null) {
        prevHandler.uncaughtException(t, e);
      }
    }
  }

  /**
   * Check whether this device supports primes monitoring.
   */
  static boolean isPrimesSupported() {
    // JELLY_BEAN is API 16, so on anything lower the constructor's checkState fails.
    if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN) {
      Log.w(TAG, "Primes calls will be ignored. API's < 16 are not supported.");
      return false;
    }
    return true;
  }

  /**
   * True only after startup or shutdown has marked the object initialized and the flags are not
   * shut down.
   */
  private boolean checkPreconditions() {
    return initialized && !serviceFlags.isShutdown();
  }
}
