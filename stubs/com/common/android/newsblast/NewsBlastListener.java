// Stands in for the SDK's news callback; callers use no member of it.
package com.common.android.newsblast;

public interface NewsBlastListener {
}
