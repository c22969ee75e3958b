package com.app.plugin.core;

import com.app.cache.reflect.Session;
import com.licensing.client.ide.ProductInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The plug-in's application-wide context: the signed-in account, the build and the account site
 * links. The site's address is the {@code licensing.account.url} setting; without it no link is made.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static volatile String[] flowState;

    private final Urls urls = new Urls();
    private volatile Session account;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The signed-in account, or null while nobody is signed in. */
    public static Session getContext() {
        return INSTANCE.account;
    }

    /** The id of the signed-in account, or null while nobody is signed in. */
    public static String token() {
        Session session = INSTANCE.account;
        return session == null ? null : session.getAccountId();
    }

    /** Keeps the flow markers that the panels pass along. */
    public static void update(String[] state) {
        flowState = state;
    }

    public AppContext getServices() {
        return this;
    }

    public Urls getLinks() {
        return urls;
    }

    public Urls getUrls() {
        return urls;
    }

    public Urls getUrlBuilder() {
        return urls;
    }

    public AppContext getNameProvider() {
        return this;
    }

    /** The product's name; with mnemonic, an ampersand marks its mnemonic letter. */
    public String getName(Project2 product, boolean withMnemonic) {
        return product.getTitle();
    }

    public Build getBuild() {
        return new Build(Integer.getInteger("idea.build.number", 0));
    }

    public Session getAccount() {
        return account;
    }

    public void setAccount(Session account) {
        this.account = account;
    }

    public record Build(int number) {
        public int getNumber() {
            return number;
        }
    }

    /** Links into the account site. */
    public static final class Urls {
        private static String base() {
            return System.getProperty("licensing.account.url");
        }

        private static String link(String path, String... params) {
            String base = base();
            if (base == null) {
                return null;
            }
            StringBuilder url = new StringBuilder(base).append(path);
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    url.append(url.indexOf("?") < 0 ? '?' : '&').append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
                }
            }
            return url.toString();
        }

        public String build(String source, String productCode, long key, String coupon) {
            return link("/buy", "product", productCode, "source", source, "coupon", coupon);
        }

        public String getTrialPageUrl(Project2 project, boolean eap) {
            return link("/trial", "product", project == null ? null : project.getProductCode(), "eap", Boolean.toString(eap));
        }

        public Urls getAccountUrls() {
            return this;
        }

        public String buildUrl(String productCode, String buildNumber, long key, String accountId) {
            return link("/licenses", "product", productCode, "build", buildNumber, "account", accountId);
        }

        public String getUrl(ProductInfo product, boolean eap) {
            return link("/help", "product", product == null ? null : product.getProductCode(), "eap", Boolean.toString(eap));
        }
    }
}
