// Stand-in for AdColony's ad listener: a(..) when the attempt has finished, b(..) when a video started.
package com.jirbo.adcolony;

public interface ao {

	void a(am ad);

	void b(am ad);
}
