/*
 * Routes a binding request for one type to the adapter methods that provide it. configure turns
 * the requested class's name into a small integer through a lazily built name-to-index map. It
 * then switches on that index to call one or more static bind methods on module adapters, passing
 * the same Context and Binder to each. A type absent from the map is ignored without error.
 * getSourceModuleNames separately reports the names of the thirteen modules whose adapters
 * configure calls.
 */
package welrivio.root;

import android.content.Context;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.libraries.gcoreclient.common.api.impl.StitchModule$Adapter;
import com.google.android.libraries.social.activityresult.ActivityResultModule$Adapter;
import com.google.android.libraries.social.activityresult.ActivityResultTiktokCompatibilityModule$Adapter;
import com.google.android.libraries.social.images.config.standard.StandardConfigModule$Adapter;
import com.google.android.libraries.social.permissionmanager.PermissionsBinderModule$Adapter;
import com.google.android.libraries.social.rpc.RpcModule$Adapter;
import com.google.android.libraries.social.rpc.apiary.ApiaryModule$Adapter;
import com.google.android.libraries.social.sendkit.installation.account.AccountInstallationModule$Adapter;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.RootModule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@UsedByReflection
public final class RootModule$Generated implements RootModule {
  /**
   * Maps the name of each bindable type to its case index in configure. It stays null until the
   * first configure call builds it and is then reused on every later call.
   */
  private HashMap<String, Integer> typeMap;

  /**
   * Each key is an adapter constant that configure compares against Class.getName(), so a type
   * binds only if its constant holds exactly that name. Indices 0 to 31 are each used once and
   * must agree with the case labels in configure. If two constants held the same string, the later
   * put would overwrite the earlier index, and the earlier case could no longer be reached.
   */
  private void buildTypeMap() {
    // Initial capacity matches the 32 entries put below.
    typeMap = new HashMap<String, Integer>(32);
    // The unqualified StitchModule$Adapter is the one imported from the common.api.impl package.
    // The other StitchModule adapters share that simple name, so they are written fully qualified.
    typeMap.put(StitchModule$Adapter.GCOREGOOGLEAPICLIENT_BUILDER, 0);
    typeMap.put(com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.GCOREVERSION, 1);
    typeMap.put(com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule$Adapter.GCORECLEARCUTLOGGERFACTORY, 2);
    typeMap.put(com.google.android.libraries.gcoreclient.feedback.impl.StitchModule$Adapter.GCOREFEEDBACKOPTIONS_BUILDER, 3);
    typeMap.put(StitchModule$Adapter.GCOREGOOGLEAPICLIENT_BUILDERFACTORY, 4);
    typeMap.put(AccountInstallationModule$Adapter.CRONETENGINE_BUILDER, 5);
    typeMap.put(AccountInstallationModule$Adapter.ACCOUNTINSTALLATIONCONFIG, 6);
    typeMap.put(StandardConfigModule$Adapter.IMAGEMANAGERCONFIG, 7);
    typeMap.put(com.google.android.libraries.gcoreclient.auth.impl.StitchModule$Adapter.GCOREGOOGLEAUTHUTIL, 8);
    typeMap.put(com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.GOOGLEPLAYSERVICESUTIL, 9);
    typeMap.put(ApiaryModule$Adapter.APIARYAUTHDATAFACTORY, 10);
    typeMap.put(AccountInstallationModule$Adapter.EXECUTORSERVICE, 11);
    typeMap.put(ActivityResultTiktokCompatibilityModule$Adapter.FRAGMENTAUTOBINDER, 12);
    typeMap.put(com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule$Adapter.GCORECOUNTERSFACTORY, 13);
    typeMap.put(com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.GCOREGOOGLESIGNATUREVERIFIER, 14);
    typeMap.put(AccountInstallationModule$Adapter.RPCCONFIG, 15);
    typeMap.put(com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.SIGNINBUTTONFACTORY, 16);
    typeMap.put(ActivityResultModule$Adapter.REQUESTCODEVALIDATOR, 17);
    typeMap.put(com.google.android.libraries.social.analytics.impl.StitchModule$Adapter.ANALYTICSLOGGER, 18);
    typeMap.put(com.google.android.libraries.gcoreclient.feedback.impl.StitchModule$Adapter.GCOREFEEDBACK_BUILDER, 19);
    typeMap.put(RpcModule$Adapter.DEBUGTARGET, 20);
    typeMap.put(AccountInstallationModule$Adapter.CRONETENGINE, 21);
    typeMap.put(ActivityResultModule$Adapter.ACTIVITYAUTOBINDER, 22);
    typeMap.put(com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule$Adapter.GCORECOUNTERSBUCKETALIASFACTORY, 23);
    typeMap.put(com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule$Adapter.GCORECLEARCUTAPI_BUILDER, 24);
    typeMap.put(com.google.android.libraries.gcoreclient.auth.impl.StitchModule$Adapter.GCOREAUTHENTICATIONPROVIDER, 25);
    typeMap.put(com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.GCOREGOOGLEAPIAVAILABILITY, 26);
    typeMap.put(StitchModule$Adapter.GCORESCOPE_BUILDER, 27);
    typeMap.put(com.google.android.libraries.gcoreclient.feedback.impl.StitchModule$Adapter.GCOREFEEDBACKOPTIONS_CRASHBUILDER, 28);
    typeMap.put(RpcModule$Adapter.HTTPEXECUTOR, 29);
    typeMap.put(RpcModule$Adapter.HTTPMONITOR, 30);
    typeMap.put(com.google.android.libraries.gcoreclient.feedback.impl.StitchModule$Adapter.GCOREFEEDBACKAPI_BUILDER, 31);
  }

  public void configure(Context context, Class<?> type, Binder binder) {
    // Builds the map on first use only; later calls go straight to the lookup.
    if (typeMap == null) {
      buildTypeMap();
    }
    // getName returns the binary name, so a nested type must be keyed in the form Outer$Inner for
    // the lookup to find it.
    Integer methodIndex = typeMap.get(type.getName());
    // A type with no entry yields null, and configure returns without touching the binder.
    if (methodIndex != null) {
      // Unboxes the index; each case label equals the index put for its type in buildTypeMap.
      switch(methodIndex) {
        case 0:
          StitchModule$Adapter.bindGcoreGoogleApiClient_Builder(context, binder);
          break;
        case 1:
          com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.bindGcoreVersion(context, binder);
          break;
        case 2:
          com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule$Adapter.bindGcoreClearcutLoggerFactory(context, binder);
          break;
        case 3:
          com.google.android.libraries.gcoreclient.feedback.impl.StitchModule$Adapter.bindGcoreFeedbackOptions_Builder(context, binder);
          break;
        case 4:
          StitchModule$Adapter.bindGcoreGoogleApiClient_BuilderFactory(context, binder);
          break;
        case 5:
          // One adapter can serve several types: AccountInstallationModule's adapter alone handles
          // indices 5, 6, 11, 15 and 21.
          AccountInstallationModule$Adapter.bindCronetEngine_Builder(context, binder);
          break;
        case 6:
          AccountInstallationModule$Adapter.bindAccountInstallationConfig(context, binder);
          break;
        case 7:
          StandardConfigModule$Adapter.bindImageManagerConfig(context, binder);
          break;
        case 8:
          com.google.android.libraries.gcoreclient.auth.impl.StitchModule$Adapter.bindGcoreGoogleAuthUtil(context, binder);
          break;
        case 9:
          com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.bindGooglePlayServicesUtil(context, binder);
          break;
        case 10:
          ApiaryModule$Adapter.bindApiaryAuthDataFactory(context, binder);
          break;
        case 11:
          AccountInstallationModule$Adapter.bindExecutorService(context, binder);
          break;
        // The fragment auto-binder collects bindings from three modules. Each adapter adds to the
        // same Binder in the order written here, and removing a call drops that module's bindings
        // for this type.
        case 12:
          ActivityResultTiktokCompatibilityModule$Adapter.bindFragmentAutoBinder(context, binder);
          ActivityResultModule$Adapter.bindFragmentAutoBinder(context, binder);
          PermissionsBinderModule$Adapter.bindFragmentAutoBinder(context, binder);
          break;
        case 13:
          com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule$Adapter.bindGcoreCountersFactory(context, binder);
          break;
        case 14:
          com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.bindGcoreGoogleSignatureVerifier(context, binder);
          break;
        case 15:
          AccountInstallationModule$Adapter.bindRpcConfig(context, binder);
          break;
        case 16:
          com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.bindSignInButtonFactory(context, binder);
          break;
        case 17:
          ActivityResultModule$Adapter.bindRequestCodeValidator(context, binder);
          break;
        case 18:
          com.google.android.libraries.social.analytics.impl.StitchModule$Adapter.bindAnalyticsLogger(context, binder);
          break;
        case 19:
          com.google.android.libraries.gcoreclient.feedback.impl.StitchModule$Adapter.bindGcoreFeedback_Builder(context, binder);
          break;
        case 20:
          RpcModule$Adapter.bindDebugTarget(context, binder);
          break;
        case 21:
          AccountInstallationModule$Adapter.bindCronetEngine(context, binder);
          break;
        // The activity auto-binder likewise gathers bindings from two modules into the same
        // Binder, in this order.
        case 22:
          ActivityResultModule$Adapter.bindActivityAutoBinder(context, binder);
          PermissionsBinderModule$Adapter.bindActivityAutoBinder(context, binder);
          break;
        case 23:
          com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule$Adapter.bindGcoreCountersBucketAliasFactory(context, binder);
          break;
        case 24:
          com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule$Adapter.bindGcoreClearcutApi_Builder(context, binder);
          break;
        case 25:
          com.google.android.libraries.gcoreclient.auth.impl.StitchModule$Adapter.bindGcoreAuthenticationProvider(context, binder);
          break;
        case 26:
          com.google.android.libraries.gcoreclient.common.impl.StitchModule$Adapter.bindGcoreGoogleApiAvailability(context, binder);
          break;
        case 27:
          StitchModule$Adapter.bindGcoreScope_Builder(context, binder);
          break;
        case 28:
          com.google.android.libraries.gcoreclient.feedback.impl.StitchModule$Adapter.bindGcoreFeedbackOptions_CrashBuilder(context, binder);
          break;
        case 29:
          // RpcModule's adapter also serves several types: indices 20, 29 and 30.
          RpcModule$Adapter.bindHttpExecutor(context, binder);
          break;
        case 30:
          RpcModule$Adapter.bindHttpMonitor(context, binder);
          break;
        case 31:
          com.google.android.libraries.gcoreclient.feedback.impl.StitchModule$Adapter.bindGcoreFeedbackApi_Builder(context, binder);
          break;
      }
    }
  }

  /**
   * Builds a new set on every call, so a caller that changes the returned set does not affect
   * later results. Each of the thirteen names belongs to a module whose adapter is called in
   * configure, and every adapter called there has its module listed.
   */
  public Set<String> getSourceModuleNames() {
    // Initial capacity matches the thirteen names added.
    Set<String> sourceModuleNames = new HashSet<String>(13);
    // Names are module class names without the $Adapter suffix. They are written as string
    // literals, not derived from the adapter classes, so a renamed module must also be updated
    // here.
    sourceModuleNames.add("com.google.android.libraries.gcoreclient.auth.impl.StitchModule");
    sourceModuleNames.add("com.google.android.libraries.gcoreclient.clearcut.impl.StitchModule");
    sourceModuleNames.add("com.google.android.libraries.gcoreclient.common.api.impl.StitchModule");
    sourceModuleNames.add("com.google.android.libraries.gcoreclient.common.impl.StitchModule");
    sourceModuleNames.add("com.google.android.libraries.gcoreclient.feedback.impl.StitchModule");
    sourceModuleNames.add("com.google.android.libraries.social.activityresult.ActivityResultModule");
    sourceModuleNames.add("com.google.android.libraries.social.activityresult.ActivityResultTiktokCompatibilityModule");
    sourceModuleNames.add("com.google.android.libraries.social.analytics.impl.StitchModule");
    sourceModuleNames.add("com.google.android.libraries.social.images.config.standard.StandardConfigModule");
    sourceModuleNames.add("com.google.android.libraries.social.permissionmanager.PermissionsBinderModule");
    sourceModuleNames.add("com.google.android.libraries.social.rpc.RpcModule");
    sourceModuleNames.add("com.google.android.libraries.social.rpc.apiary.ApiaryModule");
    sourceModuleNames.add("com.google.android.libraries.social.sendkit.installation.account.AccountInstallationModule");
    // Returns the filled set, with the same contents no matter whether configure has run.
    return sourceModuleNames;
  }
}
