/*
 * Checks how the app's binders resolve objects for a TestBinderActivity. One test loads the
 * generated root module by class name and reads its private typeMap by reflection, then requires
 * every listed type to resolve from the activity. Another builds a parent and child Binder to show
 * when modules are asked and when the parent answers. The third uses bound feedback and Clearcut
 * objects and checks the reports and events they record. Each test gets a new activity from the
 * field initialiser.
 */
package com.google.android.libraries.stitch.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.gms.feedback.Feedback;
import com.google.android.gms.feedback.FeedbackOptions;
import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedback;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackApi;
import com.google.android.libraries.gcoreclient.feedback.GcoreFeedbackOptions;
import com.google.android.libraries.social.permissionmanager.PermissionRequestManager;
import com.google.android.libraries.social.rpc.HttpMonitor;
import com.google.android.libraries.social.rpc.RpcConfig;
import com.google.android.libraries.social.sendkit.installation.SendKitRpcConfig;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.TestBinderActivity;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;
import com.google.android.libraries.stitch.debug.poke.DebugTarget;
import com.google.social.graph.autocomplete.client.dependencies.logger.BinderClearcutLoggerFactory;
import com.google.social.graph.autocomplete.client.dependencies.logger.ClearcutLogger.MessageProducer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootBinderTest {

  /**
   * JUnit makes a new test instance per test, so each test gets its own activity, taken through
   * setup.
   */
  private final TestBinderActivity activity =
      Robolectric.buildActivity(TestBinderActivity.class).setup().get();

  @Test
  public void everyRootModuleKeyIsBoundForAnActivity() throws Exception {
    // These types are bound many times, so they are checked as non-empty lists through getAll;
    // every other key is checked with get.
    List<Class<?>> multiBound = Arrays.<Class<?>>asList(
        ActivityAutoBinder.class, FragmentAutoBinder.class, HttpMonitor.class, DebugTarget.class);
    Binder binder = Binder.findBinder(activity);
    Set<String> keys = rootModuleKeys(activity);
    // Pins the number of root module keys; adding or removing a binding changes it.
    assertEquals(32, keys.size());
    for (String key : keys) {
      // Keys are class names; forName throws if one names no loadable class.
      Class<?> type = Class.forName(key);
      if (multiBound.contains(type)) {
        assertTrue(key, !binder.getAll(type).isEmpty());
      } else {
        assertTrue(key, type.isInstance(Binder.get(activity, type)));
      }
    }
    // Two modules add activity auto-binders, three modules fragment ones.
    assertEquals(6, binder.getAll(ActivityAutoBinder.class).size());
    assertEquals(5, binder.getAll(FragmentAutoBinder.class).size());
    assertTrue(Binder.get(activity, RpcConfig.class) instanceof SendKitRpcConfig);
    // The activity's own objects come from its binder, the rest from the root binder.
    assertNotNull(binder.getOptional(PermissionRequestManager.class));
    assertNull(Binder.getRootBinder(activity).getOptional(PermissionRequestManager.class));

    // An unbound type: get throws IllegalStateException while getOptional returns null.
    assertThrows(IllegalStateException.class, () -> Binder.get(activity, Runnable.class));
    assertNull(Binder.getOptional(activity, Runnable.class));
  }

  @Test
  public void lookupAsksModulesOncePerTypeThenTheParent() {
    // A one-slot array, so the anonymous module can count its calls.
    final int[] configureCalls = {0};
    Binder parent = new Binder(activity);
    parent.bind(String.class, "parent");
    parent.multiBind(Integer.class, new Integer[] {2});
    Binder child = new Binder(activity);
    // The child has no String binding of its own, so String lookups fall through to the parent.
    child.attachParent(parent);
    child.bind(new Module() {
      @Override
      public void configure(Context context, Class<?> type, Binder binder) {
        configureCalls[0]++;
        // A nested lookup of the type being configured does not ask the modules again.
        assertEquals("parent", binder.getOptional(String.class));
        if (type == Integer.class) {
          binder.multiBind(Integer.class, new Integer[] {1});
        }
      }
    });

    // Trace: this get configures the modules once for String; the repeated get below does not
    // configure again; getAll(Integer) configures once more, adding 1; so configure runs twice.
    assertEquals("parent", child.get(String.class));
    assertEquals("parent", child.get(String.class));
    // Child values come before the parent's: 1 from the module, then 2.
    assertEquals(Arrays.asList(1, 2), child.getAll(Integer.class));
    assertEquals(2, configureCalls[0]);
    // A binding added after lookups still takes over for later gets, instead of the parent's
    // "parent".
    child.bind(String.class, "child");
    assertEquals("child", child.get(String.class));
    // findBinder sees through the ContextWrapper to the BinderContext inside and returns that
    // context's binder itself.
    assertSame(child, Binder.findBinder(new android.content.ContextWrapper(new OwnBinder(child))));
  }

  @Test
  public void boundFeedbackAndClearcutServicesWork() {
    GcoreFeedbackApi.Builder feedbackApiBuilder = Binder.get(activity, GcoreFeedbackApi.Builder.class);
    GcoreGoogleApiClient apiClient = Binder.get(activity, GcoreGoogleApiClient.BuilderFactory.class)
        .newBuilder(activity)
        .addApi(feedbackApiBuilder.build())
        .build();
    GcoreFeedback feedback = Binder.get(activity, GcoreFeedback.Builder.class).build(apiClient);
    GcoreFeedbackOptions.Builder options = Binder.get(activity, GcoreFeedbackOptions.Builder.class);

    apiClient.connect();
    // The first report sets an account and one psd pair; the second is built from the same builder
    // with no setters called.
    feedback.startFeedback(options.setAccountInUse("a@example.com").addPsd("k", "v").build());
    feedback.startFeedback(options.build());
    List<FeedbackOptions> reports = Feedback.getStartedReports();
    // The two started reports are the last two in the list, whatever earlier tests started.
    FeedbackOptions first = reports.get(reports.size() - 2);
    assertEquals("a@example.com", first.accountInUse);
    assertEquals("v", first.psd.getString("k"));
    // The shared builder starts each report empty.
    assertNull(reports.get(reports.size() - 1).accountInUse);

    // Counting first, so the event checked is the one logged just below.
    int logged = ClearcutLogger.getLoggedEvents().size();
    new BinderClearcutLoggerFactory(activity.getApplicationContext())
        .createClearcutLogger("com.example", "SOCIAL_AFFINITY")
        .logEvent(new MessageProducer() {
          @Override
          public byte[] toProtoBytes() {
            // The single byte 7 shows that the proto bytes reach the logged event unchanged.
            return new byte[] {7};
          }
        });
    List<ClearcutLogger.LoggedEvent> events = ClearcutLogger.getLoggedEvents();
    assertEquals(logged + 1, events.size());
    ClearcutLogger.LoggedEvent event = events.get(logged);
    assertEquals("SOCIAL_AFFINITY", event.logSource);
    assertEquals("com.example", event.clientPackageName);
    assertEquals(7, event.bytes[0]);
  }

  @SuppressWarnings("unchecked")
  private static Set<String> rootModuleKeys(Context context) throws Exception {
    // The generated module is loaded by name and created through its no-argument constructor.
    RootModule rootModule = (RootModule) Class.forName("welrivio.root.RootModule$Generated")
        .getDeclaredConstructor().newInstance();
    // Configured once, with Void.class, before its typeMap is read.
    rootModule.configure(context, Void.class, new Binder(context));
    Field typeMap = rootModule.getClass().getDeclaredField("typeMap");
    typeMap.setAccessible(true);
    return ((Map<String, Integer>) typeMap.get(rootModule)).keySet();
  }

  private static final class OwnBinder extends android.content.ContextWrapper
      implements BinderContext {
    private final Binder binder;

    OwnBinder(Binder binder) {
      // No base context; the test reaches it only through getBinder.
      super(null);
      this.binder = binder;
    }

    @Override
    public Binder getBinder() {
      return binder;
    }
  }
}
