<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The session has expired: back to the leaderboard, which starts a new one. --%>
<c:redirect url="/FrontController"/>
