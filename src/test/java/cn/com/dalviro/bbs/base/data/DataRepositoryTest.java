/*
 * Exercises DataRepository against an AppServer of its own, started fresh for each test on a free
 * port. setUp points the bbs.server.url property at that server before the Retrofit client is
 * created. tearDown stops the server and restores the URL that any shared server had set, so other
 * test classes in the same JVM keep reaching theirs. Replies arrive as untyped data and are mapped
 * to model classes by a Gson round trip.
 */
package cn.com.dalviro.bbs.base.data;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import cn.com.dalviro.bbs.base.network.ApiService;
import cn.com.dalviro.bbs.base.network.RequestParams;
import cn.com.dalviro.bbs.base.network.RetrofitClient;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.InformationListData;
import cn.com.dalviro.bbs.model.ListData;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.model.ParameterizedTypeImpl;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.util.EncryptUtil;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;

import stubs.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** DataRepository against the replacement server: sign-in with its token, and a paged news list. */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private final Gson gson = new Gson();
    private AppServer server;
    private PrefsStore prefs;
    private DataRepository repository;
    private String sharedUrl;

    @Before
    public void setUp() throws Exception {
        server = new AppServer();
        // Saved so that the shared server started through TestServers stays reachable after this
        // test.
        sharedUrl = System.getProperty("bbs.server.url");
        // Port 0 lets the server pick a free port. The property is set before the client below is
        // created.
        System.setProperty("bbs.server.url", server.start(0));
        Context context = RuntimeEnvironment.getApplication();
        prefs = new PrefsStore(context);
        repository = new DataRepository(new RetrofitClient(context).buildRetrofit().create(ApiService.class), prefs);
    }

    @After
    public void tearDown() {
        server.stop();
        // When no earlier value existed, the property is left pointing at the server that was just
        // stopped.
        if (sharedUrl != null) {
            System.setProperty("bbs.server.url", sharedUrl);
        }
    }

    /**
     * Sends a sign-in request through fetchComment with the password passed through EncryptUtil
     * and an empty user type. blockingFirst waits for the first reply on the calling thread.
     */
    private BaseData login(String phone, String password) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("username", phone);
        params.put("password", EncryptUtil.encrypt(password));
        params.put("userTypeEnum", "");
        return repository.fetchComment(params).blockingFirst();
    }

    @Test
    public void loginIssuesTokenThatLaterRequestsCarry() {
        // A wrong password is answered with code 1.
        assertEquals(1, login("13800000001", "wrong").code);
        BaseData twoRoles = login("13800000002", "123456");
        // This phone has two roles, so signing in without a user type is refused with code 1 and a
        // reply that mentions "multiple".
        assertEquals(1, twoRoles.code);
        assertTrue(gson.toJson(twoRoles.data).contains("multiple"));

        BaseData reply = login("13800000001", "123456");
        assertEquals(0, reply.code);
        // data is untyped, so it is written back to JSON and read again as LoginData.
        LoginData loginData = gson.fromJson(gson.toJson(reply.data), LoginData.class);
        assertEquals("u1001", loginData.userInfo.userId);
        // Storing the login lets prefs.getUserId return u1001 for the next request.
        prefs.setLoginData(loginData);

        BaseData detail = repository.fetchBanner(RequestParams.buildUserIdParams(prefs.getUserId())).blockingFirst();
        assertEquals(0, detail.code);
        assertEquals("13800000001", gson.fromJson(gson.toJson(detail.data), UserDetailData.class).USER_TEL);
    }

    @Test
    public void newsListPages() {
        // Gives Gson the full generic type ListData<InformationListData>, which a plain class
        // literal cannot express.
        Type type = new ParameterizedTypeImpl(ListData.class, new Type[]{InformationListData.class});
        ListData<InformationListData> first = gson.fromJson(gson.toJson(repository.requestData(newsPage(1)).blockingFirst().data), type);
        ListData<InformationListData> second = gson.fromJson(gson.toJson(repository.requestData(newsPage(2)).blockingFirst().data), type);
        assertEquals(2, first.dataList.size());
        // With two rows per page the page count rounds up; for example, a totalCount of 5 gives
        // (5+1)/2 = 3 pages.
        assertEquals((first.totalCount + 1) / 2, first.totalPage);
        // Page two holds the rest, at most two; a totalCount of 3 leaves 1 row.
        assertEquals(Math.min(2, first.totalCount - 2), second.dataList.size());
        // The pages must not overlap, so the last row of page one differs from the first row of
        // page two.
        assertNotEquals(first.dataList.get(1).getContentId(), second.dataList.get(0).getContentId());
    }

    /**
     * Builds a paging request of two rows per page for news in area 110100. The filters are nested
     * under "param", beside the paging keys.
     */
    private ArrayMap<String, Object> newsPage(int pageIndex) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("area", "110100");
        param.put("contentTypeEnum", "10");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 2);
        params.put("param", param);
        return params;
    }
}
