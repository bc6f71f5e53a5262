/*
 * Keeps the arguments for a candidates banter so the banter can be built later through the
 * argument-less create, which forwards them to the five-argument overload. That overload builds
 * the banter, lets manufacture set it up under the name "TextAnalyzeCandidatesBanter", and only
 * then calls the banter's own create, so the base setup comes before the widgets are built.
 */
package org.fentaro.delta2.client.common.banter;

import org.fentaro.delta2.client.common.banter.basics.Banter;
import org.fentaro.delta2.client.common.banter.basics.BanterFactoryBase;
import org.fentaro.delta2.protocol.request.TextAnalyzeCandidatesRequest;
import org.fentaro.delta2.protocol.response.TextAnalyzeCandidatesResponse;

/**
 * Factory for <code>TextAnalyzeCandidatesBanter</code>s.
 */
public class TextAnalyzeCandidatesBanterFactory extends BanterFactoryBase {

  private TextAnalyzeCandidatesRequest myRequest;

  private TextAnalyzeCandidatesResponse myResponse;

  private String myFieldName;

  private boolean myByValue;

  private boolean myAscending;

  /**
   * byValue and ascending become the initial sort choices of every banter this factory creates.
   */
  public TextAnalyzeCandidatesBanterFactory(TextAnalyzeCandidatesRequest request, TextAnalyzeCandidatesResponse response, String fieldName, boolean byValue, boolean ascending) {
    myRequest = request;
    myResponse = response;
    myFieldName = fieldName;
    myByValue = byValue;
    myAscending = ascending;
  }

  @Override
  public Banter create() {
    return create(myRequest, myResponse, myFieldName, myByValue, myAscending);
  }

  public Banter create(TextAnalyzeCandidatesRequest request, TextAnalyzeCandidatesResponse response, String fieldName, boolean byValue, boolean ascending) {
    TextAnalyzeCandidatesBanter banter = new TextAnalyzeCandidatesBanter();
    manufacture(banter, "TextAnalyzeCandidatesBanter");
    banter.create(request, response, fieldName, byValue, ascending);
    return banter;
  }

}
