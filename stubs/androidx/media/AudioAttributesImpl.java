// Stands in for androidx.media's AudioAttributesImpl: audio attributes in the form one API level uses.
package androidx.media;

public interface AudioAttributesImpl {
}
