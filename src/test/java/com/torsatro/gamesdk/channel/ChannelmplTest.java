/*
 * Unit tests for Channelmpl that route BRSdkApi.getInstance to a Mockito spy of the real
 * singleton, so each SDK call is recorded and still answered at once through the listener the
 * channel registered. Before each test the channel is initialised and that listener captured, so
 * tests can inject failure or cancel answers, which BRSdkApi itself never sends for most calls.
 * Results are compared as text: a mock's last call name plus its arguments in Gson JSON.
 * exitStatus traps System.exit so exit paths can be checked without ending the JVM.
 */
package com.torsatro.gamesdk.channel;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.app.Activity;
import android.content.Intent;

import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.google.gson.*;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;

import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.*;
import org.robolectric.*;

import java.security.Permission;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ChannelmplTest {
    /**
     * Fed straight into the captured listener; their message texts are never checked.
     */
    private static final BRSdkState FAILURE = new BRSdkState(BRSdkState.Code.failure, "failed");
    private static final BRSdkState CANCEL = new BRSdkState(BRSdkState.Code.cancel, "cancelled");

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ChannelCallBackListener game = mock(ChannelCallBackListener.class);
    private final Channelmpl channel = new Channelmpl();
    private final BRSdkApi api = spy(BRSdkApi.getInstance());
    private MockedStatic<BRSdkApi> sdk;
    /**
     * The channel's own listener as passed to setEventListener during init; calling it imitates an
     * SDK answer.
     */
    private BREventListener answers;

    @Before
    public void init() {
        // Static mocks are bound to the current thread and must be closed, which close() does in
        // @After; otherwise the next test's mockStatic fails as already registered.
        sdk = mockStatic(BRSdkApi.class);
        sdk.when(BRSdkApi::getInstance).thenReturn(api);
        // Runs before every test, so each test starts with init already answered; tests that must
        // ignore these calls clear them first.
        channel.init(activity, new HashMap<>(), game);
        ArgumentCaptor<BREventListener> listener = ArgumentCaptor.forClass(BREventListener.class);
        // verify means exactly once, so registering the listener twice during init would fail
        // every test.
        verify(api).setEventListener(listener.capture());
        answers = listener.getValue();
    }

    @After
    public void close() {
        sdk.close();
    }

    /** The mock's last call: its name, then its arguments as Gson JSON. */
    private static String last(Object mock) {
        // reduce keeps the later of each pair, leaving the final invocation; get throws
        // NoSuchElementException if the mock was never called.
        var call = mockingDetails(mock).getInvocations().stream().reduce((earlier, later) -> later).get();
        // The arguments form an Object[] that Gson writes as a JSON array, e.g. onInitResult(true)
        // gives onInitResult[true]; null fields inside beans are left out.
        return call.getMethod().getName() + new Gson().toJson(call.getArguments());
    }

    private String roleRequest(String role) {
        channel.reportRoleInfo(activity, role, game);
        // onUpRole stays the last api invocation because BRSdkApi.onUpRole answers through the
        // listener without another api call.
        return last(api);
    }

    /** Runs the step with System.exit trapped: the status it was called with, or null. */
    private static Integer exitStatus(Runnable step) {
        // A one-slot array, because the anonymous SecurityManager can only capture effectively
        // final locals.
        Integer[] status = {null};
        // From Java 18 on this throws UnsupportedOperationException unless the JVM runs with
        // java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other check keeps unrelated operations working, including the reset
            // to null in finally.
            public void checkPermission(Permission permission) { }

            public void checkExit(int code) {
                status[0] = code;
                // Throwing is what stops System.exit; the exception unwinds out of the step and is
                // swallowed below.
                throw new SecurityException();
            }
        });
        try {
            step.run();
        } catch (SecurityException trapped) {
        } finally {
            // Runs even if the step fails in another way, so later tests never inherit the
            // trapping manager.
            System.setSecurityManager(null);
        }
        // Null means the step never reached System.exit, as with a cancelled exit.
        return status[0];
    }

    @Test
    public void initReportsTrue() {
        // Checks the answer that init in @Before left behind, with no further call.
        assertEquals("onInitResult[true]", last(game));
    }

    @Test
    public void loginReportsSuccessWithTheUserJson() {
        channel.login(activity, new HashMap<>(), game);
        ArgumentCaptor<LoginResult> result = ArgumentCaptor.forClass(LoginResult.class);
        verify(game).onLoginResult(result.capture());
        // Serialised reflectively because the test must read the result's private type and extra
        // fields.
        JsonObject login = new Gson().toJsonTree(result.getValue()).getAsJsonObject();
        assertEquals("SUCCESS", login.get("type").getAsString());
        // extra must be user JSON: uid is guest- plus any text, as BRSdkApi.onLogin builds it from
        // a random UUID, and token is hex digits and dashes, as a UUID string gives.
        String user = "\\{\"uid\":\"guest-[^\"]+\",\"type\":\"1\",\"value\":\"18\",\"token\":\"[0-9a-f-]+\"}";
        assertTrue(login.get("extra").getAsString().matches(user));
    }

    @Test
    public void payReportsFailedAndSendsEveryProductField() {
        JsonObject product = new JsonObject();
        // Each field gets a distinct value, its name plus !, so a dropped field or one copied into
        // the wrong slot changes the JSON.
        for (String field : ("extInfo productId productName productDesc productCount productPrice currencyName"
                + " exchangeRate roleId roleName serverId serverName").split(" ")) {
            product.addProperty(field, field + "!");
        }
        channel.pay(activity, product.toString(), game);
        // The exact text match relies on BRSdkPay declaring its fields in this same order, since
        // Gson writes fields in declaration order and JsonObject writes them in insertion order.
        assertEquals("onPay[" + product + "]", last(api));
        // FAILED because BRSdkApi.onPay always answers with a failure state.
        assertEquals("onPayResult[{\"type\":\"FAILED\"}]", last(game));
    }

    @Test
    public void reportRoleInfoMapsGenderAndEventAndReportsTrue() {
        // Expected mapping: gender 0 gives unknown, 2 gives female and 9 gives male, and a missing
        // roleEvent becomes create; Gson omits the fields left null, so only these two appear.
        assertEquals("onUpRole[{\"roleEvent\":\"offline\",\"gender\":\"unknown\"}]",
                roleRequest("{\"gender\":\"0\",\"roleEvent\":\"offline\"}"));
        assertEquals("onUpRole[{\"roleEvent\":\"levelUp\",\"gender\":\"female\"}]",
                roleRequest("{\"gender\":\"2\",\"roleEvent\":\"levelUp\"}"));
        assertEquals("onUpRole[{\"roleEvent\":\"create\",\"gender\":\"male\"}]", roleRequest("{\"gender\":\"9\"}"));
        // After three reports the game's last call must still be the true result of the third.
        assertEquals("onReportRoleResult[true]", last(game));
    }

    @Test
    public void logoutCallsOnLogout() {
        channel.logout(activity, game);
        verify(game).onLogout();
    }

    @Test
    public void exitFinishesTheActivityAndEndsTheProcessWithZero() {
        // Key code 4 is KEYCODE_BACK; exit must end with status 0 even when the event is null.
        assertEquals(Integer.valueOf(0), exitStatus(() -> channel.exit(activity, 4, null)));
        // finish() has to run before System.exit, because the trapped exit unwinds the rest of the
        // call.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityAndPermissionResultsReachTheSdk() {
        Intent data = new Intent();
        String[] permissions = {"camera"};
        int[] grants = {0};
        // The codes 1, 2 and 3 are all distinct, so the verifications below would catch values
        // that are swapped on the way through.
        channel.onActivityResult(activity, 1, 2, data);
        channel.onRequestPermissionsResult(activity, 3, permissions, grants);
        verify(api).onActivityResult(1, 2, data);
        verify(api).onRequestPermissionsResult(3, permissions, grants);
    }

    @Test
    public void failedProtocolFinishesAndEndsTheProcessWithoutInit() {
        // Forgets the calls made during init, so never() and verifyNoInteractions judge only the
        // protocol answer.
        clearInvocations(api, game);
        // A failed protocol answer must finish the activity and exit with 0 without initialising
        // or telling the game anything.
        assertEquals(Integer.valueOf(0), exitStatus(() -> answers.onProtocolEnd(FAILURE)));
        assertTrue(activity.isFinishing());
        verify(api, never()).onInit();
        verifyNoInteractions(game);
    }

    @Test
    public void failedAnswersReachTheGameAsFailures() {
        // Fed directly to the listener, because BRSdkApi itself only ever reports success for
        // these calls.
        answers.onInitFinished(FAILURE);
        assertEquals("onInitResult[false]", last(game));
        // A null user and role are passed because a failure carries no data, so the channel must
        // cope with null.
        answers.onLoginFinished(FAILURE, null);
        assertEquals("onLoginResult[{\"type\":\"FAILED\"}]", last(game));
        answers.onUpRoleFinished(FAILURE, null);
        assertEquals("onReportRoleResult[false]", last(game));
        answers.onLogoutFinished(FAILURE);
        // A failed logout answer must not be relayed to the game.
        verify(game, never()).onLogout();
    }

    @Test
    public void paidReportsSuccessAndCancelledReportsFailed() {
        // SUCCESS is expected here, while cancel, like failure, must come out as FAILED.
        answers.onPayFinished(new BRSdkState(BRSdkState.Code.success, ""), null);
        assertEquals("onPayResult[{\"type\":\"SUCCESS\"}]", last(game));
        answers.onPayFinished(CANCEL, null);
        assertEquals("onPayResult[{\"type\":\"FAILED\"}]", last(game));
    }

    @Test
    public void cancelledExitLeavesTheGameRunning() {
        // Cancelling exit must not call System.exit, hence the null, and must not finish the
        // activity.
        assertNull(exitStatus(() -> answers.onExitFinished(CANCEL)));
        assertFalse(activity.isFinishing());
    }
}
