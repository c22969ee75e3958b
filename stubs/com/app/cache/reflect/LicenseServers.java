// Stand-in for the licensing server, which cannot be reached here: it refuses every request.
package com.app.cache.reflect;

import com.app.common.action.ActionContext;
import com.app.ide.core.reflect.TicketResult;

import java.util.List;

public final class LicenseServers {
  private static final LicenseServer REFUSING = new LicenseServer() {
    private AssetException refused() {
      return new AssetException("The licensing server refused the request");
    }

    @Override
    public AssetRecord obtain(AssetRequest request) throws AssetException {
      throw refused();
    }

    @Override
    public List<AssetRecord> list(AssetRequest request) throws AssetException {
      throw refused();
    }

    @Override
    public ActionContext activate(Session account, String licenseKey) throws AssetException {
      throw refused();
    }

    @Override
    public void validate(Session account, String licenseKey) throws AssetException {
      throw refused();
    }

    @Override
    public TicketResult ticket(Session account, ActionRequest request) throws AssetException {
      throw refused();
    }

    @Override
    public ActionContext refresh(Session account) throws AssetException {
      throw refused();
    }
  };

  private LicenseServers() {
  }

  public static LicenseServer get() {
    return REFUSING;
  }
}
