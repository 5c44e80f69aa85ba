/*
 * A concrete subclass that adds nothing to ACompanyActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ACompanyActivity;

public class CompanyActivity extends ACompanyActivity{
}
