// Stand-in for the maker's backend gateway SDK (mtopsdk): marks a request or answer object. A request
// object names its API in the fields API_NAME and VERSION (NEED_ECODE, NEED_SESSION); its other
// fields are the request data (see mtopsdk.mtop.util.MtopConvert).
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
