/*
 * Concrete service whose only role is to give the base class a HuaweiJstAirIssueBinder.
 */
package com.obrinor.jsykt.tsm.service.hw;

public class HuaweiJstAirIssueService extends HuaweiAirIssueService {

  @Override
  protected AbsHuaweiAirIssueBinder createBinder() {
    return new HuaweiJstAirIssueBinder(this);
  }
}
