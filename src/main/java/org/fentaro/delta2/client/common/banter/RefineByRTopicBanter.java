package org.fentaro.delta2.client.common.banter;

public class RefineByRTopicBanter extends FastResearchTopicBanter
{
	protected void okButtonPressed()
	{
		forumMessage("Refine by: " + getPhrase());
	}
}
