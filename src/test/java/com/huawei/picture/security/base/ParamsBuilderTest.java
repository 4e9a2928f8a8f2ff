package com.huawei.picture.security.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.huawei.picture.security.base.crypt.WorkKeyParams;
import com.huawei.picture.security.base.webview.UrlWhiteListParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParamsBuilderTest {

    @Test
    public void workKeyParamsHoldWhatWasSetAndPreferTheApplication() {
        Application application = RuntimeEnvironment.getApplication();
        Context context = application.getBaseContext();
        WorkKeyParams.Builder builder = new WorkKeyParams.Builder()
                .setContext(context)
                .setSpFileName("keys")
                .setWorkKeyAlias("work")
                .setRootKeyAlias("root");

        WorkKeyParams contextOnly = builder.build();
        WorkKeyParams both = builder.setApplication(application).setSpFileName("other").build();

        assertSame(context, contextOnly.getContext());
        assertEquals("keys", contextOnly.getSpFileName());
        assertEquals("work", contextOnly.getWorkKeyAlias());
        assertEquals("root", contextOnly.getRootKeyAlias());
        assertSame(application, both.getContext());
        assertEquals("other", both.getSpFileName());
        assertNull(new WorkKeyParams.Builder().build().getContext());
    }

    @Test
    public void urlWhiteListAppendsListsAndReplacesMapKeys() {
        Map<String, List<String>> first = new HashMap<>();
        first.put("pay", Arrays.asList("https://a.example"));
        first.put("login", Arrays.asList("https://b.example"));
        Map<String, List<String>> second = Collections.singletonMap("pay", Arrays.asList("https://c.example"));

        UrlWhiteListParams params = new UrlWhiteListParams.Builder()
                .setGeneralUrls(Arrays.asList("https://x.example"))
                .setGeneralUrls(null)
                .setGeneralUrls(Arrays.asList("https://x.example", "https://y.example"))
                .setSensitiveUrlMap(first)
                .setSensitiveUrlMap(second)
                .setSensitiveUrlMap(null)
                .setThirdUrlMap(second)
                .setThirdUrlMap(null)
                .build();

        assertEquals(Arrays.asList("https://x.example", "https://x.example", "https://y.example"),
                params.getGeneralUrls());
        assertEquals(Arrays.asList("https://c.example"), params.getSensitiveUrlMap().get("pay"));
        assertEquals(Arrays.asList("https://b.example"), params.getSensitiveUrlMap().get("login"));
        assertEquals(second, params.getThirdUrlMap());
    }
}
